/*
 * Routes a view click to a handler together with the fixed id set at construction, so one handler
 * can switch on that id to tell which view was clicked.
 */
package live.cupcake.android.netwa.listeners2;

import android.view.View;

public final class ViewClickDispatcher implements View.OnClickListener {
  final ClickHandler handler;

  final int id;

  public ViewClickDispatcher(ClickHandler handler, int id) {
    this.handler = handler;
    this.id = id;
  }

  @Override
  public void onClick(View view) {
    handler.onViewClick(id, view);
  }

  public interface ClickHandler {
    void onViewClick(int index, View view);
  }
}
