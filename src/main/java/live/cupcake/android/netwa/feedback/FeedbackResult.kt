/*
 * The two outcomes FeedbackViewModel posts through its events.
 */
package live.cupcake.android.netwa.feedback

enum class FeedbackResult {
    SUBMITTED, CANCELLED
}
