/*
 * Supplies fixed sample data for list screens: a three-item list with an id lookup map, a stats
 * list and a store list. The list and map are filled once, when the object is first used, and both
 * hold the same items. The stats and store lists are rebuilt on every call, and their titles are
 * read from string resources at that moment.
 */
package com.selberix.app.fragments.dummy

import android.content.Context
import com.selberix.app.App
import com.selberix.app.R

/**
 * Helper class for providing sample content for user interfaces.
 */
object DummyContent {
    /**
     * Number of items the init block creates, so ITEMS and ITEM_MAP end up with ids "1" to "3".
     */
    private const val COUNT = 3

    /**
     * A list of sample (dummy) items.
     */
    val ITEMS: MutableList<DummyItem> = ArrayList()

    /**
     * A map of sample (dummy) items, by ID.
     */
    val ITEM_MAP: MutableMap<String, DummyItem> = HashMap()

    /**
     * Runs once, on first access to the object, so ITEMS and ITEM_MAP are already filled before
     * any caller reads them.
     */
    init {
        // Add some sample items.
        for (i in 1..COUNT) {
            addItem(createDummyItem(i))
        }
    }

    private fun addItem(item: DummyItem) {
        ITEMS.add(item)
        // ITEM_MAP is keyed by id, so an item with a repeated id would replace the earlier map
        // entry, while ITEMS would keep both.
        ITEM_MAP.put(item.id, item)
    }

    private fun createDummyItem(position: Int): DummyItem {
        // For example, position 2 gives DummyItem("2", "Item 2", R.drawable.ic_gb), and every item
        // shares that drawable.
        return DummyItem(position.toString(), "Item " + position,R.drawable.ic_gb)
    }

    data class DummyItem(val id: String, val tittle: String,val drawableId: Int)
    data class DummyItemStore(
        val id: Int,
        val tittle: String,
        val drawableId: Int,
        val isToBuy:Boolean = false,
        val productSku:String,
    )
    /**
     * count is a var, so a caller can change it after creation; the other fields are fixed.
     */
    data class StatsDummyItem(
        val id: String,
        val tittle: String,
        val drawableId: Int,
        var count:Int,
        val toBug:Boolean = false,
    )

    /**
     * Ids run "0" to "3" in list order, every entry uses ic_game_played, and the counts are the
     * constants 13, 5, 9 and 9.
     */
    fun populateStatsData(context: Context): List<StatsDummyItem> {
        val list = ArrayList<StatsDummyItem>()
        val challengesCreated = context.getString(R.string.challenges_created)
        list.add(StatsDummyItem("0",challengesCreated,R.drawable.ic_game_played,13))
        val gamesPlayed = context.getString(R.string.games_played)
        list.add(StatsDummyItem("1",gamesPlayed,R.drawable.ic_game_played,5))
        val objectsCollected = context.getString(R.string.objects_collected)
        list.add(StatsDummyItem("2",objectsCollected,R.drawable.ic_game_played,9))
        val gamesWon = context.getString(R.string.games_won)
        list.add(StatsDummyItem("3",gamesWon,R.drawable.ic_game_played,9))
        return list
    }
    /**
     * Ids here do not follow list order (cash 0, ball 5, gold bar 1, ...), so find an item by its
     * id, not by its position. Strings come from App.instance, so App must exist before this
     * is called.
     */
    fun populateChooseObject(): List<DummyItemStore> {
        val list = ArrayList<DummyItemStore>()

        val cash = App.instance.getString(R.string.cash)
        // productSku is passed by name because it comes after the defaulted isToBuy, which stays
        // false for every item.
        list.add(DummyItemStore(0,cash, R.drawable.ic_cash,productSku = "com.selberix.cash"))

        val ball = App.instance.getString(R.string.ball)
        list.add(DummyItemStore(5,ball, R.drawable.football,productSku = "com.selberix.ball"))

        val goldBar = App.instance.getString(R.string.gold_bar)
        list.add(DummyItemStore(1, goldBar, R.drawable.ic_gb,productSku = "com.selberix.goldbar"))

        val key = App.instance.getString(R.string.key)
        list.add(DummyItemStore(6,key,R.drawable.key,productSku = "com.selberix.key"))

        val gift = App.instance.getString(R.string.gift)
        list.add(DummyItemStore(2,gift,R.drawable.ic_gift,productSku = "com.selberix.giftbox"))

        val cat = App.instance.getString(R.string.cat)
        list.add(DummyItemStore(7,cat,R.drawable.ic_cat,productSku = "com.selberix.cat"))

        val crown = App.instance.getString(R.string.crown)
        list.add(DummyItemStore(3,crown,R.drawable.ic_crown,productSku = "com.selberix.crowns"))

        val tree = App.instance.getString(R.string.tree)
        list.add(DummyItemStore(8,tree,R.drawable.tree,productSku = "com.selberix.tree"))

        val treasure = App.instance.getString(R.string.treasure)
        list.add(DummyItemStore(9,treasure,R.drawable.treasure,productSku = "com.selberix.treasure"))

        // Returns all nine items in the order they were added.
        return list
    }
}
