// Stand-in for the support-chat SDK's base of its FAQ entries (not in the tree): when an entry was
// last changed and the entry it replaces.
package unnamed;

public class BaseState {
    protected String time;
    protected String previousSessionId;
}
