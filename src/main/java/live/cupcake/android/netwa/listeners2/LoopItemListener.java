/*
 * Adapts LoopView's argument-free selection callback into a handler call carrying the fixed index
 * given at construction, so the handler can tell sources apart.
 */
package live.cupcake.android.netwa.listeners2;

import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView;

public final class LoopItemListener implements LoopView.OnItemSelectedListener {
  final LoopItemHandler handler;

  final int index;

  public LoopItemListener(LoopItemHandler handler, int index) {
    this.handler = handler;
    this.index = index;
  }

  @Override
  public void onItemSelected() {
    handler.onLoopSelected(index);
  }

  public interface LoopItemHandler {
    void onLoopSelected(int index);
  }
}
