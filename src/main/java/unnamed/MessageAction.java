package unnamed;

/**
 * An action a user picks on a chat message; MessageActionListener hands it on with the message.
 */
public class MessageAction {
}
