package unnamed;

/**
 * Plain data holder for one task: id, title, description and whether it is done.
 */
public final class Task {
    public byte id;
    public String title;
    public String description;
    public boolean done;
}
