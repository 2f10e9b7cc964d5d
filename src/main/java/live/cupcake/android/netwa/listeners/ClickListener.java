package live.cupcake.android.netwa.listeners;

import android.view.View;

/**
 * Forwards a click to a shared handler together with the id of the clicked source.
 */
public final class ClickListener implements View.OnClickListener {

  /**
   * The int passed back is the source id given at construction, not an adapter position.
   */
  public interface ClickHandler {
      public void handleClick(int position , View v );
  }

    final ClickHandler callback;
    final int position;
    
    public ClickListener(ClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // A null callback throws here; the constructor does not check it.
        callback.handleClick(position, v);
    }
}
