package live.cupcake.android.netwa.input.model

/**
 * What the input form shows: its title, the field's hint and the keyboard type.
 */
data class InputConfig(val title: String, val hint: String, val inputType: Int)
