/*
 * Forwards a clock pie selection to a handler, adding the fixed source id given at construction so
 * the handler knows which source sent the selected index.
 */
package live.cupcake.android.netwa.listeners2;

import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockListener;

public final class PieValueListener implements ClockListener {
  final PieValueHandler handler;

  final int sourceId;

  public PieValueListener(PieValueHandler handler, int sourceId) {
    this.handler = handler;
    this.sourceId = sourceId;
  }

  @Override
  public void onSelected(int index) {
    handler.onSelect(sourceId, index);
  }

  public interface PieValueHandler {
    void onSelect(int sourceId, int index);
  }
}
