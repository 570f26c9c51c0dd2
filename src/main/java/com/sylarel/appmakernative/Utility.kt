/*
 * Top-level helpers that read an asset file as text, set plain or HTML text on a TextView, attach
 * linear or grid layout managers to a RecyclerView, check a URL against a pattern, show an icon
 * glyph in a font, show a short toast and look up drawable ids. The functions share no state and
 * can be called in any order.
 */
package com.sylarel.appmakernative

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylarel.webapp.utils.FontManager
import com.sylarel.webapp.utils.WrapContentLinearLayoutManager

import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

import org.apache.commons.lang.StringEscapeUtils

fun getReadFileFromAssets(context: Context, fileName: String):String{
    return try {
        val `is`=context.assets.open(fileName)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        String(buffer)
    }catch (e:IOException){
        // Any IOException, such as a missing asset, gives an empty string, so callers cannot tell
        // a missing file from an empty one.
        e.printStackTrace()
        ""
    }
}
fun setTitle(context: Context, title:TextView?, text:String?){
    title?.text=text
}
fun setHtmlContent(context: Context, title:TextView?, text:String?){
    title?.text = Html.fromHtml(text)
}
fun setLayoutManagerHorizontally(context: Context, view:RecyclerView?, type:Int){
    val layoutManager= WrapContentLinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
    view?.layoutManager=layoutManager
}
fun setLayoutManagerVertically(context: Context, view:RecyclerView?){
    val layoutManager= WrapContentLinearLayoutManager(context,RecyclerView.VERTICAL,false)
    view?.layoutManager=layoutManager
}
fun setLayoutManagerGridManager(context: Context, view:RecyclerView?){
    // Always three columns; use setLayoutManagerGridManagerCount for any other count.
    val layoutManager= GridLayoutManager(context,3)
    view?.layoutManager=layoutManager
}
fun isValidURL(url: String?): Boolean {
    val pattern = Pattern.compile("((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]" + "{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)")
    return if (url == null) false else pattern.matcher(url).matches()
}

fun setLayoutManagerGridManagerCount(context: Context, view:RecyclerView?, count:Int){
    val layoutManager= GridLayoutManager(context,count)
    view?.layoutManager=layoutManager
}
fun setIcon(context: Context, view:TextView, icon:String){
    view.text = StringEscapeUtils.unescapeJava(icon)
    val typeface = FontManager.getTypeface(context, "fonts/solid.otf")
    FontManager.markAsIconContainer(view, typeface)
}
fun makeToast(context: Context, msg: String)
{
    // The caller's thread must have a Looper, or myLooper()!! throws.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).also {
        it.show()
        // Dismiss the toast after one second.
        Handler(Looper.myLooper()!!).postDelayed({
            it.cancel()
        },1000)
    }
}
fun getResourceId(context: Context, name:String):Int?{
    // Returns 0, not null, when no drawable has that name.
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}

private fun colorHex(color: Int): String {
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)

    // Order is alpha, red, green, blue, so opaque red 0xFFFF0000 gives "#FFFF0000".
    return String.format(Locale.getDefault(), "#%02X%02X%02X%02X", alpha, red, green, blue)
}
