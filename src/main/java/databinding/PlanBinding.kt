package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** The binding of `view_premium_plan`: the plan's name. */
class PlanBinding private constructor(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PlanBinding(inflater.inflate(R.layout.view_premium_plan, parent, attachToParent) as TextView)
    }
}
