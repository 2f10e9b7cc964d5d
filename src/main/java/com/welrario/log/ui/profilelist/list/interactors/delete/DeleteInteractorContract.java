package com.welrario.log.ui.profilelist.list.interactors.delete;

import androidx.annotation.Nullable;

public interface DeleteInteractorContract {
    interface DeleteInteractor {
        /**
         * A repeated call for a pid whose delete is still in flight is ignored.
         */
        void deleteItem(int pid, @Nullable AdapterCallback adapterCallback);
    }

    /**
     * AdapterCallback is used to notify selected RecyclerView.Adapter that
     * selected item was successfully removed from a list
     */
    interface AdapterCallback {
        /**
         * DeleteInteractorImpl passes the deleted pid here, not an adapter position.
         */
        void onItemRemoved(int position);
    }
}
