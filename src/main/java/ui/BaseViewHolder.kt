/*
 * Gives every counter row holder a progressBar that is looked up once from the row view, so every
 * row layout must contain counter_progress.
 */
package ui

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import de.oblazo.strichliste.R

/**
 * A counter row: every counter layout holds the goal's progress bar.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val progressBar: ProgressBar = itemView.findViewById(R.id.counter_progress)
}
