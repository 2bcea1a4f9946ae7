// Stand-in for the support-chat SDK's feature switch (not in the tree): the entry to an agent from
// the bot, on.
package unnamed;

public class ConfigFlags {
    public static boolean featureEnabled = true;
}
