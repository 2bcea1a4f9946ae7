package unnamed

/**
 * Creates a new simple pool with a defined max capacity. Once the capacity is reached,
 * further recycling attempts will not be honored.
 *
 * @param maxSize The max capacity of the pool.
 */
open class ObjectPool(maxSize: Int) {
    /**
     * Slots from 0 until size hold pooled instances and the rest stay null, so acquire works last
     * in, first out.
     */
    private val pool: Array<Any?>
    private var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    open fun acquire(): Any? {
        return if (size > 0) {
            val index = size - 1
            val instance = pool[index]

            // Clearing the slot keeps the pool from holding a reference to an instance it has
            // handed out.
            pool[index] = null
            size--
            instance
        } else {
            null
        }
    }

    /**
     * Compares by identity (===), not equals, and scans only the occupied slots.
     */
    private operator fun contains(o: Any?): Boolean {
        for (i in 0 until size) {
            if (pool[i] === o) {
                return true
            }
        }
        return false
    }

    /**
     * Releasing an instance that is already pooled throws. When the pool is full it returns false
     * and the instance is not kept.
     */
    open fun release(instance: Any?): Boolean {
        if (instance in this) {
            throw IllegalStateException("Already in the pool!")
        }
        val currentSize = size
        return if (currentSize < pool.size) {
            pool[currentSize] = instance
            size++
            true
        } else {
            false
        }
    }

}
