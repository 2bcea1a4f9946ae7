/*
 * Two callbacks a billing dialog calls: one for each purchase result and one when it closes.
 */
package unnamed

/**
 * Hears a coin store or recharge dialog: the result of a purchase made in it, and its closing.
 */
interface BillingDialogListener {
    fun onPurchased(success: Boolean)

    fun onClose()
}
