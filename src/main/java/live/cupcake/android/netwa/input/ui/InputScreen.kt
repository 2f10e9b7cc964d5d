/*
 * Contract for a screen that supplies its input configuration and accepts submitted text.
 */
package live.cupcake.android.netwa.input.ui

import live.cupcake.android.netwa.input.model.InputConfig

interface InputScreen {
    val inputConfig: InputConfig

    fun onOkClicked(input: String)
}
