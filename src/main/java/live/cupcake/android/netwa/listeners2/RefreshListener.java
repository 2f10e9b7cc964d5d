/*
 * Turns a swipe-to-refresh gesture into a handler call carrying the fixed index set at
 * construction; ProfilesFragmentBindingImpl uses index 3.
 */
package live.cupcake.android.netwa.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final RefreshHandler handler;

  final int index;

  public RefreshListener(RefreshHandler handler, int index) {
    this.handler = handler;
    this.index = index;
  }

  @Override
  public void onRefresh() {
    handler.onRefreshIndex(index);
  }

  public interface RefreshHandler {
    void onRefreshIndex(int index);
  }
}
