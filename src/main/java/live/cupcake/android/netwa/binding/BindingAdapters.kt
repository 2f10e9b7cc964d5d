/*
 * Data binding adapters that turn layout attributes into view behaviour. An image URL becomes a
 * circular, cross-faded Glide image on an ImageView, or rendered Markdown on a TextView. A switch
 * bound to a tracking profile forwards its check changes to a callback.
 */
package live.cupcake.android.netwa.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.switchmaterial.SwitchMaterial
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.GlideRequestManagers
import ru.noties.markwon.Markwon

object BindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["imageUrl"])
    fun loadImage(imageView: ImageView, url: String?) {
        // When getRequestManager returns null, the ?.run block is skipped, so nothing is loaded
        // and the view keeps whatever image it had.
        GlideRequestManagers.getRequestManager(imageView)?.run {
            this.load(url)
                .apply(
                    RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                ).into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["imageUrl"])
    fun loadTextImage(textView: TextView, url: String?) {
        // A null url leaves the TextView untouched; otherwise the string is parsed as Markdown and
        // set as the view's text.
        url?.let {
            Markwon.setMarkdown(textView, it)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["onCheckedListener", "profile"])
    fun setOnCheckedListener(
        switchView: SwitchMaterial,
        onCheckedListener:(profile: TrackingProfile, checked: Boolean, it: SwitchMaterial) -> Unit,
        profile: TrackingProfile
    ) {
        // Fires on every checked-state change, including ones made in code. The callback gets the
        // bound profile, the new state and the switch itself; the listener's own button argument
        // goes unused.
        switchView.setOnCheckedChangeListener { button, isChecked ->
            onCheckedListener(profile, isChecked, switchView)
        }
    }
}
