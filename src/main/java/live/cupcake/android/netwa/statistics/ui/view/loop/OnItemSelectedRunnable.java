/*
 * Runnable that notifies the loop view's selection listener, reading the listener field only when
 * it runs.
 */
package live.cupcake.android.netwa.statistics.ui.view.loop;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected();
    }
}
