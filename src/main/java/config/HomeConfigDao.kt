package config

import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo

/**
 * The stored home config.
 */
interface HomeConfigDao {
    fun getMeta(): MetaDbo?
    fun getAllHomeConfigs(): List<HomeConfigDbo>
    fun getHomeConfigItems(): List<HomeConfigItemDbo>
    suspend fun save(homeConfigDbo: HomeConfigDbo)
}
