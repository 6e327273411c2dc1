/*
 * Feeds a list of album folders to an AdapterView. Each row shows the folder cover loaded through
 * GlideImageLoader, with a colour placeholder, the folder name and its file count. Recycled rows
 * reuse the ViewHolder stored in the view tag.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import java.util.ArrayList

/**
 * 相册目录列表适配器
 */
class FolderAdapter(val mContext: Context, private val localFolder: ArrayList<LocalFolder>) :
    BaseAdapter() {

    /**
     * Returns null for an empty list instead of throwing.
     */
    val firstFolder: LocalFolder?
        get() = if (localFolder.size > 0) localFolder[0] else null

    override fun getCount(): Int {
        return localFolder.size
    }

    override fun getItem(position: Int): LocalFolder {
        return localFolder[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A row is inflated and looked up only on first use. After that, the holder in the tag
        // spares repeated findViewById calls.
        if (convertView == null) {
            holder = ViewHolder()
            view = View.inflate(mContext, R.layout.layout_folder_list_item, null)
            holder.image = view.findViewById(R.id.album_cover)
            holder.title = view.findViewById(R.id.album_name)
            holder.count = view.findViewById(R.id.album_media_count)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val folder = getItem(position)
        GlideImageLoader.loadWithResourcePlaceholder(
            mContext,
            folder.cover,
            holder.image,
            R.color.color_d9d9
        )
        holder.title.text = folder.name
        // Shows the count of localFiles as text, for example 12 files gives "12".
        holder.count.text = folder.localFiles.size.toString()
        return view
    }

    inner class ViewHolder {
        lateinit var image: ImageView
        lateinit var title: TextView
        lateinit var count: TextView
    }

}
