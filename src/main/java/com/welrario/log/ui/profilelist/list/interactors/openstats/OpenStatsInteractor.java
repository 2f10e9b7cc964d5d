/*
 * Contract for opening the statistics screen for a given profile id.
 */
package com.welrario.log.ui.profilelist.list.interactors.openstats;

public interface OpenStatsInteractor {
    void openStats(int pid);
}
