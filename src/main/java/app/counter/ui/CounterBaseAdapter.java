package app.counter.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares nothing beyond RecyclerView.Adapter; subclasses supply all adapter behaviour.
 */
public abstract class CounterBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

}
