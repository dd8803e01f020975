package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.portmone.ecomsdk.R

internal class Verify2dScreenContent(private val navController: NavController) {

    /**
     * Draws only a top bar, titled from resources, whose back action uses navController.
     */
    @Composable
    operator fun invoke() {
        TopBar(
            title = stringResource(R.string.verify_2d_title),
            action = NavigateBackAction(navController)
        )
    }

}
