package unnamed;

/**
 * A node of a tree, whose children a {@link ListIteratorConsumer} walks.
 */
public class Node {
}
