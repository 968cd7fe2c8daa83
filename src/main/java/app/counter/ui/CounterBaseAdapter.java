package app.counter.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares nothing beyond RecyclerView.g_2; subclasses supply all adapter behaviour.
 */
public abstract class CounterBaseAdapter extends RecyclerView.g_2 {

}
