package app.ads2

import app.config.ServerUrls

/** The app's server addresses: its API, the shop and its login page, and the image host. */
enum class ApiConfig(private val address: String) {
    API("https://api.service.example/"),
    SHOP("https://shop.service.example"),
    SHOP_LOGIN("https://shop.service.example/login"),
    IMAGE("https://file.service.example");

    val url: String
        get() = ServerUrls.resolve(address)
}
