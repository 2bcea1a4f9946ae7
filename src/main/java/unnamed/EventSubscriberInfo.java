/*
 * Describes a subscriber class, its EventBus subscriber methods and a parent description of the
 * same type.
 */
package unnamed;

public interface EventSubscriberInfo {
    Class<?> getSubscriberClass();
    org.greenrobot.eventbus.SubscriberMethod[] getSubscriberMethods();
    EventSubscriberInfo getParent();
}
