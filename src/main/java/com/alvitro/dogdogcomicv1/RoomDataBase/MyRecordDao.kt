package com.alvitro.dogdogcomicv1.RoomDataBase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MyRecordDao {
    /**
     * Returns the new row id, which Room produces when id is null because the key is autoGenerate.
     */
    @Insert
    fun insertMyRecord(user: MyRecordData):Long

    /**
     * Returns null when no row has this id; callers use the row as present, so that case surfaces
     * where they first read it.
     */
    @Query("SELECT * FROM MyRecordData WHERE id = :id")
    fun loadMyRecordByID(id: Long):MyRecordData

    @Query("SELECT * FROM MyRecordData")
    fun loadAllMyRecord():List<MyRecordData>

    @Delete
    fun deleteMyRecord(user: MyRecordData)

    @Update
    fun updateMyRecord(user: MyRecordData)
}
