package app.elsato

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the project screen: isBack (false unless given), as MainToProjectAction/ResultToProjectAction write it. */
data class ProjectFragmentArgs(val isBack: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProjectFragmentArgs = ProjectFragmentArgs(bundle.getBoolean("isBack", false))
    }
}
