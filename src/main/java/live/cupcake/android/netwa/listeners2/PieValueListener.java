package live.cupcake.android.netwa.listeners2;

import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockListener;

/**
 * Forwards a clock pie selection to the handler together with a fixed index identifying the
 * source.
 */
public final class PieValueListener implements ClockListener {
  final PieValueHandler handler;

  final int index;

  public PieValueListener(PieValueHandler handler, int index) {
    this.handler = handler;
    this.index = index;
  }

  @Override
  public void onSelected(int values) {
    handler.onSelect(index, values);
  }

  public interface PieValueHandler {
    void onSelect(int index, int values);
  }
}
