package com.alvitro.dogdogcomicv1

import com.alvitro.dogdogcomicv1.SheetRank.Controller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RecordAndServerTest : AppTest() {
    @Test
    fun localRecordInsertLoadUpdateDelete() {
        seedUser("Ann") { game2score = 7 }
        val stored = record()!!
        assertEquals(1L, stored.id)
        assertEquals(7, stored.game2score)
        stored.user = "Bea"
        stored.adcount = 3
        offMain { dao().updateMyRecord(stored) }
        assertEquals(listOf("Bea" to 3), offMain { dao().loadAllMyRecord() }.map { it.user to it.adcount })
        offMain { dao().deleteMyRecord(stored) }
        assertNull(record())
        assertEquals(0, offMain { dao().loadAllMyRecord() }.size)
    }

    @Test
    fun controllerCallsReachTheRankingServer() {
        RankServer.start()
        val board = Controller.readAllData(2)!!.getJSONArray("records")
        assertEquals(5, board.length())
        assertEquals("1", board.getJSONObject(0).getString("Id"))
        assertEquals("inserted id 9", Controller.insertData("9", "Ann & Co")!!.getString("result"))
        Controller.updateData("9", "Ann & Co", "42")
        val read = Controller.readData("9")!!
        assertEquals("Ann & Co", read.getString("Name"))
        assertEquals("42", read.getString("Score"))
        assertEquals("deleted id 9", Controller.deleteData("9")!!.getString("result"))
        assertEquals("id 9 not found", Controller.readData("9")!!.getString("result"))
        Controller.updateAllData("1", "Ann, Bob", "9, 3", "[1, 2]", "5, 6", 2)
        val replaced = Controller.readAllData(2)!!.getJSONArray("records")
        assertEquals(2, replaced.length())
        assertEquals("Bob", replaced.getJSONObject(1).getString("Name"))
    }

    @Test
    fun controllerGivesNullWhenTheServerIsDown() {
        assertNull(Controller.readAllData(1))
        assertNull(Controller.updateAllData("1", "a", "1", "[1]", "1", 1))
    }
}
