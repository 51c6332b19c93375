package com.template.common.data.net

//Основной класс спортплощадки
data class PlayGround(
        var address: String,
        var name: String,
        var businessId: String,
        var date: String?,
        var cityName: String,
        var regionName: String?,
        var commentAvg: Int,
        var price: Int,
        var categoryName: String?,
        var ground_Id: Int,
        var ext_Image: String?
)
