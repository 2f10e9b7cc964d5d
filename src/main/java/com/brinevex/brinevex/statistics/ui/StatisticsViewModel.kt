/*
 * Drives the statistics screen for one user: it loads the user header and the pickable dates,
 * rebuilds the time intervals from a shared filter configuration, and shows them in an expandable
 * list, a clock view and a total-time footer. Date selection, the day/night toggle and reset all
 * write into the filter configuration and then call reloadIntervals, which refreshes the clock,
 * total and adapter from one shared list. The date picker and the interval list take turns on
 * screen, and pull-to-refresh is only enabled while the list shows and is scrolled to its top.
 * Coroutine failures go through a custom handler, and a first launch leaves to the intro screen
 * instead of navigating up.
 */
package com.brinevex.brinevex.statistics.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.AbsListView
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.brinevex.brinevex.databinding.StatisticsBinding
import com.brinevex.brinevex.common.view.ViewVisibility
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.infrastructure.util.NullableInt
import com.brinevex.brinevex.statistics.domain.boundary.StatisticsDomain
import com.brinevex.brinevex.statistics.domain.entity.SessionEndedException
import com.brinevex.brinevex.statistics.domain.entity.StatisticsDate
import com.brinevex.brinevex.statistics.domain.entity.TimeInterval
import com.brinevex.brinevex.statistics.domain.entity.UserHeader
import com.brinevex.brinevex.statistics.ui.di.TrashPack
import com.brinevex.brinevex.statistics.ui.list.TimeIntervalAdapter
import com.brinevex.brinevex.statistics.ui.view.expand.ExpandHelper
import com.welrario.log.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter
import org.koin.android.ext.android.inject

class StatisticsViewModel : BaseViewModel<StatisticsBinding>(), StatisticsListener {
  override val layoutId = R.layout.statistics
  /**
   * Set true when the header request starts and back to false on success or in handleException.
   */
  override val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

  private val args: StatisticsViewModelArgs by navArgs()
  private val domain: StatisticsDomain by inject()
  private val trashPack: TrashPack by inject()

  /**
   * Lazy, so it is built at its first use in onCreate, after expandHelper, which is declared below
   * it, has been initialized.
   */
  private val adapter: TimeIntervalAdapter by lazy {
    TimeIntervalAdapter(context,
        ::onTimeIntervalSelected,
        expandHelper)
  }

  private val datesToPick = MutableLiveData<List<StatisticsDate>>()
  private val exceptionHandler = ExceptionHandler(this)
  private val expandHelper = ExpandHelper()
  private val intervals = ArrayList<TimeInterval>()
  private var datePickerHidden = false
  /**
   * -1 means no date chosen yet; observeDates then replaces it with the index of the last date.
   */
  private var selectedPosition = -1
  /**
   * Index of the interval group chosen in the adapter; showHints expands this group, and setDay
   * resets it to 0.
   */
  private var selectedIntervalIndex = 0

  private class ExceptionHandler(private val model: StatisticsViewModel)
    : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      if (exception is SessionEndedException) model.activity?.onBackPressed()
      else model.handleException(exception)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // setupHeaderAndFooter runs before setupSecondLevelList, so the header and footer are already
    // in the ListView when its adapter is set.
    super.onViewCreated(view, savedInstanceState)
    setupHeaderAndFooter()
    updateStatistics()
    observeDates()
    bindDayNight()
    setupSecondLevelList()
    configureClockView()
  }

  override fun onBack() {
    activity?.onBackPressed()
  }

  override fun setDay(day: Boolean) {
    // The new day flag only takes effect in the list after reloadIntervals rebuilds it from the
    // filter configuration.
    trashPack.filterConfiguration.day = day
    reloadIntervals()
    selectedIntervalIndex = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs off the main thread, so the dates go through postValue and reach observeDates later on
    // the main thread.
    fragmentScope.launch(Dispatchers.Default) {
      datesToPick.postValue(domain.getDates())
      domain.preload(args.id)
    }
    trashPack.filterConfiguration.load()
    expandHelper.attachAdapter(adapter)
    // On a first launch, back opens the intro screen instead of popping this destination.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
      if (args.isFirstLaunch)
        navigate(StatisticsDirections.toIntro())
      else
        findNavController().navigateUp()
    }
  }

  override fun onReset() {
    adapter.loading = true
    // With no dates loaded this falls back to 1, so the picker moves to position 0; with 5 dates
    // it moves to 4, the last one.
    val itemCount = datesToPick.value?.size ?: 1
    viewBinding.datePicker
        .setCurrentPosition(itemCount - 1)
    selectedPosition = -1
    // true makes applyDateSelection pick the last date, whatever the picker reports.
    applyDateSelection(true)
    updateStatistics()
    bindDayNight()
  }

  override fun handleException(throwable: Throwable) {
    super.handleException(throwable)
    loadingLiveData.postValue(false)
    adapter.loading = false
  }

  override fun showHints() {
    // The expand calls are posted so they run after this scroll request; an already expanded group
    // is collapsed and expanded again.
    viewBinding.timeIntervals.smoothScrollToPositionFromTop(0, 0, 0)
    when {
      intervals.isNotEmpty() && !expandHelper.isExpanded(selectedIntervalIndex) ->
        viewBinding.timeIntervals.post { adapter.expand(selectedIntervalIndex) }
      intervals.isNotEmpty() && expandHelper.isAnyExpanded() ->
        viewBinding.timeIntervals.post {
          viewBinding.timeIntervals.collapseGroup(selectedIntervalIndex)
          adapter.expand(selectedIntervalIndex)
        }
    }
    if (datePickerHidden) showIntervalList()
    ViewVisibility.show(viewBinding.hintBackground)
    ViewVisibility.show(viewBinding.hint1)
    // Local counter captured by the listener, so each call of showHints restarts the tour at the
    // first hint.
    var step = 1
    // Each tap on the background advances to the next hint; after the last one all hints are hidden
    viewBinding.hintBackground.setOnClickListener {
      when (step++) {
        1 -> {
          ViewVisibility.hide(viewBinding.hint1)
          ViewVisibility.show(viewBinding.hint2)
          // Brings the overlay frame views to the front while the second hint is shown.
          viewBinding.statisticsOverlay2FrameBackground.bringToFront()
          viewBinding.statisticsOverlay2FrameBorder.bringToFront()
        }
        2 -> {
          ViewVisibility.hide(viewBinding.hint2)
          ViewVisibility.show(viewBinding.hint3)
        }
        3 -> {
          ViewVisibility.hide(viewBinding.hint3)
          ViewVisibility.show(viewBinding.hint4)
        }
        4 -> {
          ViewVisibility.hide(viewBinding.hint4)
          ViewVisibility.show(viewBinding.hint5)
        }
        else -> {
          ViewVisibility.hide(viewBinding.hint5)
          ViewVisibility.hide(viewBinding.hintBackground)
        }
      }
    }
  }

  override fun onDatePickerConfirm() {
    with(viewBinding.datePicker) {
      // Stops any fling first, so the picker rests on the item that is being confirmed.
      stopScrolling()
      setCurrentPosition(selectedItem)
    }
    showIntervalList()
    applyDateSelection(false)
  }

  override fun onDatePickerChanged() {
    applyDateSelection(false)
  }

  override fun onDatePickerCancel() {
    with(viewBinding.datePicker) {
      stopScrolling()
      // Returns the picker to the last applied date and drops the scrolled-to choice.
      setCurrentPosition(selectedPosition)
    }
    if (datePickerHidden) showIntervalList()
    else hideIntervalList()
  }

  override fun onIntervalClicked(index: Int) {
    adapter.selectInterval(index)
  }

  /**
   * Passed to the adapter as its selection callback, so the clock highlights the same interval as
   * the list.
   */
  private fun onTimeIntervalSelected(index: Int) {
    viewBinding.clock.selectInterval(index)
    selectedIntervalIndex = index
  }

  private fun hideIntervalList() {
    setPickerVisible(true)
    viewBinding.refresh.isEnabled = false
    // datePickerHidden is true while the picker is visible and the list is hidden; the scroll
    // listener and showHints read it.
    datePickerHidden = true
  }

  private fun showIntervalList() {
    setPickerVisible(false)
    viewBinding.refresh.isEnabled = true
    datePickerHidden = false
  }

  private fun updateStatistics() {
    loadingLiveData.value = true
    // The header is fetched under exceptionHandler; the UI is updated on Main, and bindUserHeader
    // then reloads the intervals.
    viewScope.launch(exceptionHandler) {
      val userHeader = domain.getUserHeader(args.id)
      withContext(Dispatchers.Main) {
        loadingLiveData.value = false
        adapter.loading = false
        bindUserHeader(userHeader)
      }
    }
  }

  private fun configureClockView() {
    viewBinding.clock.setIntervals(intervals)
    // Waits one second before opening the total-time prompt, and only when the domain asks for it
    // for the current intervals.
    viewScope.launch {
      if (domain.shouldShowTotalTimePrompt(intervals)) {
        delay(1000)
        val title = getString(R.string.statistics_how_to_see_total_time_prompt_title)
        navigate(StatisticsDirections.toPrompt(
            title = title,
            image = NullableInt(R.drawable.prompt_how_to_see_total_time)))
      }
    }
  }

  private fun bindUserHeader(header: UserHeader) {
    with(viewBinding) {
      name.text = header.name
      lastOnline.text = header.lastOnline
    }
    trashPack.intervalManager.setAvatar(header.avatarUrl, header.avatarPlaceholder)
    reloadIntervals()
  }

  private fun reloadIntervals() {
    // The same list object is cleared and refilled, then passed again to the clock, the total time
    // and the adapter.
    intervals.clear()
    intervals.addAll(trashPack.intervalManager.getIntervals(trashPack.filterConfiguration))
    viewBinding.clock.setIntervals(intervals)
    setupTotalTime(intervals)
    adapter.setItems(intervals)
  }

  private fun setupTotalTime(intervals: MutableList<TimeInterval>) {
    // The background work reads a copy, so a later clear or refill of the shared list does not
    // change the sum being computed.
    val snapshot = ArrayList(intervals)
    viewScope.launch(Dispatchers.Default) {
      val totalString = domain.getTotalTime(snapshot)
      // Drops a leading zero, so "05:30" becomes "5:30"; only the first "0" is removed.
      val displayString = if (totalString.startsWith("0"))
        totalString.replaceFirst("0".toRegex(), "")
      else totalString
      withContext(Dispatchers.Main) {
        ViewVisibility.let {
          // Visibility depends on the live list at the moment this runs on Main, while the text
          // uses the copied snapshot.
          when (intervals.isEmpty()) {
            true -> it.hide(viewBinding.total)
            false -> it.show(viewBinding.total)
          }
        }
        viewBinding.total.text = getString(
            R.string.statistics_total).format(displayString)
      }
    }
  }

  private fun observeDates() {
    datesToPick.observe(viewLifecycleOwner) {
      with(viewBinding.datePicker) {
        setItems(it)
        if (selectedPosition == -1)
          /* Assign last position in case nothing was selected */ selectedPosition = it.size - 1
        setCurrentPosition(selectedPosition)
      }
      // Shows the chosen date's text; the list must not be empty, because an empty list leaves
      // selectedPosition at -1.
      viewBinding.date.text =
          it[selectedPosition].format(requireContext())
    }
  }

  private fun bindDayNight() {
    with(viewBinding) {
      day.isChecked = trashPack.filterConfiguration.day
      night.isChecked = !trashPack.filterConfiguration.day
    }
  }

  private fun applyDateSelection(useCalendarSetting: Boolean) {
    // Nothing happens until the background load in onCreate has posted the dates.
    val dates = datesToPick.value ?: return
    val selection = when (useCalendarSetting) {
      true -> dates.size - 1
      false -> viewBinding.datePicker.selectedItem
    }
    // A negative picker index falls back to the last date: with 7 dates and selectedItem -1, index
    // 6 is shown.
    val selectedPosition = when (selection < 0) {
      true -> dates.size - 1
      false -> selection
    }
    this.selectedPosition = selection
    viewBinding.date.text =
        dates[selectedPosition].format(requireContext())
    // The filter stores the date's key, and reloadIntervals then builds the intervals for it.
    trashPack.filterConfiguration.date = dates[selectedPosition].key
    reloadIntervals()
  }

  private fun setupSecondLevelList() {
    setupTotalTime(intervals)
    with(viewBinding.timeIntervals) {
      setAdapter(this@StatisticsViewModel.adapter)
      setOnScrollListener(object : AbsListView.OnScrollListener {
        override fun onScroll(
          view: AbsListView,
          firstVisibleItem: Int,
          visibleItemCount: Int,
          totalItemCount: Int,
        ) {
          // Pull-to-refresh is allowed only when item 0 is first and its top edge is at 0, that
          // is, the list is at its very top; scrolling away also stops a running refresh.
          if (viewBinding.timeIntervals.getChildAt(0) != null) {
            // While the picker is shown, refresh stays disabled as hideIntervalList set it.
            if (datePickerHidden) return
            val topRowVerticalPosition =
                if (viewBinding.timeIntervals.firstVisiblePosition == 0
                    && viewBinding.timeIntervals.getChildAt(0).top == 0)
                  true
                else false
            if (!topRowVerticalPosition) viewBinding.refresh.isRefreshing = false
            viewBinding.refresh.isEnabled = topRowVerticalPosition
          }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
      })
    }
  }

  private fun setupHeaderAndFooter() {
    expandHelper.attachListView(viewBinding.timeIntervals)
    // The clock and the total are moved out of the root layout into the list's header and footer,
    // so they scroll with the intervals.
    viewBinding.statisticsRoot.removeView(viewBinding.clock)
    viewBinding.statisticsRoot.removeView(viewBinding.total)
    val header = ConstraintLayout(context)
    header.addView(viewBinding.clock)
    // Once the clock is measured, place the last hint's hole below it
    header.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Removes itself, so the hole is placed once, after the clock's first layout gives it a
        // real height.
        header.viewTreeObserver.removeOnGlobalLayoutListener(this)
        ConstraintSet().run {
          clone(viewBinding.statisticsRoot)
          connect(viewBinding.hint5Hole.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
              viewBinding.clock.height + ViewVisibility.dpToPx(84f).toInt())
          connect(viewBinding.hint5Hole.id, ConstraintSet.START,
              ConstraintSet.PARENT_ID, ConstraintSet.START, ViewVisibility.dpToPx(16f).toInt())
          connect(viewBinding.hint5Hole.id, ConstraintSet.END,
              ConstraintSet.PARENT_ID, ConstraintSet.END, ViewVisibility.dpToPx(16f).toInt())
          applyTo(viewBinding.statisticsRoot)
        }
      }
    })
    val footer = RelativeLayout(context)
    footer.addView(viewBinding.total)
    with(viewBinding.total.layoutParams as (RelativeLayout.LayoutParams)) {
      addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
      // The top margin is half of 15dp, and the bottom margin is the full 15dp.
      topMargin = ViewVisibility.dpToPx(15f).toInt() / 2
      bottomMargin = ViewVisibility.dpToPx(15f).toInt()
      viewBinding.total.layoutParams = this
    }
    // The header is added as not selectable, so taps on the clock area are not list item clicks.
    viewBinding.timeIntervals.addHeaderView(header, null, false)
    viewBinding.timeIntervals.addFooterView(footer)
    VerticalOverScrollBounceEffectDecorator(
        AbsListViewOverScrollDecorAdapter(viewBinding.timeIntervals), 3f, 1f, -1f)
  }

  private fun setPickerVisible(visible: Boolean) {
    val visibility: Int = when (visible) {
      true -> View.VISIBLE
      false -> View.GONE
    }
    val transition = AutoTransition()
        .setInterpolator(DecelerateInterpolator())
        .setDuration(300)
    TransitionManager.beginDelayedTransition(viewBinding.root as ViewGroup, transition)
    viewBinding.datePicker.visibility = visibility
    viewBinding.dateConfirm.visibility = visibility
    // The total is hidden while the picker is shown or when there are no intervals.
    when (visible || intervals.isEmpty()) {
      true -> ViewVisibility.hide(viewBinding.total)
      false -> ViewVisibility.show(viewBinding.total)
    }
  }
}
