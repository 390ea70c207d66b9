/*
 * Routes clicks from MakeVideoDialog views by id. Id 0 calls onDone, and id 1 toggles the format
 * list and flips the expand arrow. Ids 2 and 3 each pick one format string and close the list. Any
 * other id saves the typed project name and passes the name, fps and format to helper.
 */
package app.taltaza

import android.view.View

class ViewClickHandler2(private val owner: MakeVideoDialog, private val id: Int) :
    Function1<View, Unit> {

    override fun invoke(v: View) {
        when (id) {
            0 -> {
                owner.onDone.invoke()
            }

            1 -> {
                owner.binding!!.apply {
                    layoutFormatSelect.visibility =
                        if (layoutFormatSelect.visibility == View.GONE) View.VISIBLE else View.GONE
                    // This reads the visibility just set, so a hidden list gives rotation 0 and a
                    // shown one gives 180.
                    ivExpand.rotation =
                        if (layoutFormatSelect.visibility == View.GONE) 0.0f else 180.0f
                }
            }

            2 -> {
                owner.binding!!.apply {
                    layoutFormatSelect.visibility = View.GONE
                    ivExpand.rotation = 0.0f
                    // format holds the same string that tvFormat shows.
                    owner.format = owner.getString(2131951817)
                    tvFormat.text = owner.getString(2131951817)
                }
            }

            3 -> {
                owner.binding!!.apply {
                    layoutFormatSelect.visibility = View.GONE
                    ivExpand.rotation = 0.0f
                    owner.format = owner.getString(2131951895)
                    tvFormat.text = owner.getString(2131951895)
                }
            }

            else -> {
                // The safe call skips saving and the helper call when binding is null, where the
                // other branches throw.
                owner.binding?.apply {
                    owner.projectName = etName.text.toString()
                    owner.helper?.invoke(owner.projectName, owner.fps, owner.format)
                }
            }
        }
    }
}
