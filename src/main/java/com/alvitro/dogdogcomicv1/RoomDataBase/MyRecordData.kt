/*
 * Defines the only table in the local Room database. Each row holds a user string, a creation
 * time, gold, diamond, ad, login and time counters, a date, score and upload value for each of ten
 * games, and remarks. Column names are fixed by @ColumnInfo, so renaming a Kotlin property leaves
 * the stored column unchanged. Adding or changing a column changes the schema, which MyDataBase
 * declares as version 1 and opens without migrations.
 */
package com.alvitro.dogdogcomicv1.RoomDataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is nullable so a new row can be built with id null, leaving the key for SQLite to assign;
 * insertMyRecord returns that id. Update and delete match rows by this key, so the object passed
 * to them must carry the id of a stored row. Every other column is non-null, so all 40 other
 * values must be supplied when constructing one. This is a plain class, not a data class, so two
 * instances with equal values are not equal under ==.
 */
@Entity(tableName = "MyRecordData")
class MyRecordData (
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "User") var user: String,
    @ColumnInfo(name = "createdate") var createdate: Long,

    @ColumnInfo(name = "gold") var gold: Int,
    @ColumnInfo(name = "diamond") var diamond: Int,
    @ColumnInfo(name = "adcount") var adcount: Int,
    @ColumnInfo(name = "adtime") var adtime: Int,
    @ColumnInfo(name = "login") var login: Int,
    @ColumnInfo(name = "gametime") var gametime: Int,
    @ColumnInfo(name = "comictime") var comictime: Int,

    @ColumnInfo(name = "game1date") var game1date: Long,
    @ColumnInfo(name = "game1score") var game1score: Int,
    @ColumnInfo(name = "game1upload") var game1upload: Int,
    @ColumnInfo(name = "game2date") var game2date: Long,
    @ColumnInfo(name = "game2score") var game2score: Int,
    @ColumnInfo(name = "game2upload") var game2upload: Int,
    @ColumnInfo(name = "game3date") var game3date: Long,
    @ColumnInfo(name = "game3score") var game3score: Int,
    @ColumnInfo(name = "game3upload") var game3upload: Int,
    @ColumnInfo(name = "game4date") var game4date: Long,
    @ColumnInfo(name = "game4score") var game4score: Int,
    @ColumnInfo(name = "game4upload") var game4upload: Int,
    @ColumnInfo(name = "game5date") var game5date: Long,
    @ColumnInfo(name = "game5score") var game5score: Int,
    @ColumnInfo(name = "game5upload") var game5upload: Int,
    @ColumnInfo(name = "game6date") var game6date: Long,
    @ColumnInfo(name = "game6score") var game6score: Int,
    @ColumnInfo(name = "game6upload") var game6upload: Int,
    @ColumnInfo(name = "game7date") var game7date: Long,
    @ColumnInfo(name = "game7score") var game7score: Int,
    @ColumnInfo(name = "game7upload") var game7upload: Int,
    @ColumnInfo(name = "game8date") var game8date: Long,
    @ColumnInfo(name = "game8score") var game8score: Int,
    @ColumnInfo(name = "game8upload") var game8upload: Int,
    @ColumnInfo(name = "game9date") var game9date: Long,
    @ColumnInfo(name = "game9score") var game9score: Int,
    @ColumnInfo(name = "game9upload") var game9upload: Int,
    @ColumnInfo(name = "game10date") var game10date: Long,
    @ColumnInfo(name = "game10score") var game10score: Int,
    @ColumnInfo(name = "game10upload") var game10upload: Int,
    @ColumnInfo(name = "remarks") var remarks : String
)
