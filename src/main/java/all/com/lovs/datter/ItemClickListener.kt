/*
 * Callback that receives the MainActivity.Girl for a clicked item.
 */
package all.com.lovs.datter

interface ItemClickListener {
    fun onItemClick(girl: MainActivity.Girl)
}
