/*
 * On each page change, logs a view event for the selected onboarding page and sets the next button
 * to one of two texts, depending on whether the last page is showing.
 */
package app.elsato

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import com.norribex.jaltanor.ui.fragment.PreviewFragment

class OnboardingPageCallback(val fragment: PreviewFragment): ViewPager2.OnPageChangeCallback(){

    public override fun onPageSelected(position: Int) {
        // Pages are counted from one here, so position 0 logs onboarding_1_view.
        val event = String.format("onboarding_%S_view", position + 1)
        AnalyticsTracker.track(this.fragment.context, event, null)
        if(position == OnboardingPages.pages.size - 1)
        {
            (this.fragment.binding!!.nextButton as TextView).setText(2131952015)
        }
        else
        {
            (this.fragment.binding!!.nextButton as TextView).setText(2131951940)
        }
    }
}
