package app.puzzles.ui

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PuzzlesFragmentTest {
    @Test
    fun `the puzzles list shows the server's puzzles and a tap opens the puzzle's page`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        main.handle(Flow.PuzzlesFlow)
        waitUntil { main.findViewById<RecyclerView>(R.id.rvPuzzles)?.findViewHolderForAdapterPosition(2) != null }
        val list = main.findViewById<RecyclerView>(R.id.rvPuzzles)
        assertEquals(listOf("Daily crossword", "Sudoku"), (1..2).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { nav.currentDestination?.id == R.id.puzzleArticle }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("Sudoku", args.getString("title"))
        assertEquals("https://news.example/puzzles/sudoku", args.getString("url"))
        server.stop()
    }
}
