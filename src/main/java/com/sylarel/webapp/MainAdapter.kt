/*
 * Shows each WebAppOptions entry as a row with the title's initial and the full title. Row taps
 * are handed to the MainListner: the actions icon sends the row's URL, title, title view and
 * position to redirectPage, and a tap on the card calls viewApp with the position. The adapter
 * reads the list it was given directly and keeps no state of its own.
 */
package com.sylarel.webapp

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sylarel.appmakernative.model.WebAppOptions
import com.sylarel.webapp.databinding.RowMainBinding
import com.sylarel.webapp.listner.MainListner
import java.util.ArrayList

class MainAdapter (
    var context: Activity,
    var list: ArrayList<WebAppOptions>,
    var listner: MainListner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false leaves the row unattached, because RecyclerView adds the returned holder's
        // view to the list itself.
        val binding = RowMainBinding.inflate(inflater, parent, false)
        return RecyclerViewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shows the title's first character. A null title leaves the text null, and an empty title
        // shows no initial.
        holder.itemView.findViewById<TextView>(R.id.icon).setText(list[position].title?.take(1))
        holder.itemView.findViewById<AppCompatTextView>(R.id.app_name).setText(list[position].title)

        // The lambda keeps the position from bind time, so list changes need a notify call that
        // rebinds rows. When the icon is tapped, website_url and title must both be non-null, or
        // the !! throws.
        holder.itemView.findViewById<AppCompatImageView>(R.id.actions).setOnClickListener {
            listner.redirectPage(
                list[position].website_url!!, list[position].title!!, holder.itemView.findViewById<AppCompatTextView>(R.id.app_name), position)
        }
        holder.itemView.findViewById<CardView>(R.id.item_row).setOnClickListener {
            listner.viewApp(position)
        }
    }

    /**
     * The count is read from the current list, so replacing or editing it needs a notify call
     * before the rows match.
     */
    override fun getItemCount() = list.size
    /**
     * The holder only wraps the row's root view, so onBindViewHolder finds the child views by id.
     */
    inner class RecyclerViewViewHolder(itemBinding: RowMainBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
