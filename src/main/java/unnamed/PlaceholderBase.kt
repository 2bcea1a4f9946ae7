/*
 * Private open subclass of ChannelFlows that adds no members of its own.
 */
package unnamed

private open class PlaceholderBase : ChannelFlows()
