/*
 * Displays one profile from the shared companion property: its image, name and age, plus buttons
 * to go back or to open DialogActivity, which reads the same property. The image is decoded in two
 * passes. The first reads only its dimensions, and the second decodes it with a power-of-two
 * sample size, so the bitmap is not much larger than 200 by 200.
 */
package all.com.lovs.datter

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

class GirlActivity : AppCompatActivity() {
    companion object{
        /**
         * This must be assigned before this activity or DialogActivity starts, since both read it
         * in onCreate.
         */
        lateinit var girl: MainActivity.Girl
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_girl)

        findViewById<ImageView>(R.id.girl_image).setImageBitmap(decodeSampledBitmapFromResource(resources, girl.img, 200, 200))
        findViewById<TextView>(R.id.girl_name).text = girl.girlName
        findViewById<TextView>(R.id.girl_age).text = String.format("Возраст: ${girl.age}")
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.button_dialog).setOnClickListener {
            startActivity(Intent(this, DialogActivity::class.java))
        }
    }

    private fun decodeSampledBitmapFromResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options)
    }

    // Largest power of two that keeps both halved dimensions at or above the requested size
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Example: a 1000x800 image with a 200x200 request gives halves of 500x400. 500 and
            // 400 are at least 200, so the size becomes 2. 250 and 200 still pass, so it becomes
            // 4. 125 fails, so 4 is returned and the decode is 250x200.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
