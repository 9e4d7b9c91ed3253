package unnamed;

/**
 * Plain data holder for one bag, shop or gift item: id, name, text, price and how many are held.
 */
public final class Card {
    public byte id;
    public String name;
    public String text;
    public int price;
    public int count;
}
