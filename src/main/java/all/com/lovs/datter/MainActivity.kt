/*
 * Shows a fixed list of three profiles in a RecyclerView and opens GirlActivity for the one
 * tapped. MainActivity owns the adapter and acts as its ItemClickListener. A tap in the adapter
 * calls back onItemClick, which passes the chosen Girl through the static GirlActivity.girl field
 * and only then starts GirlActivity.
 */
package all.com.lovs.datter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MainActivity : AppCompatActivity(), ItemClickListener {
    /**
     * Created during construction with this activity as its listener, so the same list and adapter
     * last as long as the activity instance.
     */
    val adapter = RecyclerAdapter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<RecyclerView>(R.id.rv_girls).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_girls).adapter = adapter
    }

    override fun onItemClick(girl: Girl) {
        GirlActivity.girl = girl
        startActivity(Intent(this, GirlActivity::class.java))
    }

    class RecyclerAdapter(private val listener: ItemClickListener): RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {
        private val data = arrayListOf(
            Girl(R.drawable.girl_1, "Анна", 21),
            Girl(R.drawable.girl_2, "Мария", 24),
            Girl(R.drawable.girl_3, "Елена", 27)
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_girl, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.findViewById<ImageView>(R.id.girl_image).setImageResource(data[position].img)
            holder.itemView.findViewById<TextView>(R.id.girl_name).text = data[position].girlName
            holder.itemView.findViewById<TextView>(R.id.girl_age).text = String.format("Возраст: ${data[position].age}")
            // The click listener is set again on every bind, and the lambda keeps the position
            // from this bind; for example, tapping the second row sends data[1], Мария.
            holder.itemView.setOnClickListener {
                listener.onItemClick(data[position])
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    }

    /**
     * img is a drawable resource id, which onBindViewHolder passes to setImageResource.
     */
    data class Girl(var img: Int, var girlName: String, var age: Int)
}
