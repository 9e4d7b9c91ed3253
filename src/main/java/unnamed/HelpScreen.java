package unnamed;

/**
 * Empty class: the quick-game entry creates one and discards it.
 */
public final class HelpScreen {
}
