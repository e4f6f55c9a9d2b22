/*
 * Stores and reads shared rooms in the Firebase Realtime Database, and uploads profile images to
 * Firebase Storage. Each room is a node keyed by a six-digit number, with an anchor-list child
 * keyed by cloud anchor id and a players-list child keyed by device id. Write methods set
 * individual fields or whole lists under those paths. Read methods attach Firebase listeners that
 * turn snapshot maps into HostedAnchor and Player objects and pass them to the callback
 * interfaces. getRoomData stops after one delivery, watchRoomData stops once no anchor is
 * unresolved, and the player and anchor child listeners stay attached.
 */
package com.selberix.app.storage_manager

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.selberix.app.App
import com.selberix.app.models.HostedAnchor
import com.selberix.app.models.Player
import java.io.File
import java.security.SecureRandom

/**
 * Handles the storing and retrieving of the hosted app anchor ids, room data and players in the
 * Firebase Realtime Database.
 */
class StorageManager(context: Context?) {

    /**
     * Database root taken from the app set up in init. Every room node sits directly under it,
     * keyed by the room number as a string.
     */
    private val rootRef: DatabaseReference
    /**
     * Root of the default storage bucket. uploadImage writes under profile_images/<deviceID> from
     * here.
     */
    val storageRef: StorageReference
    /**
     * Drawn once per instance and never reassigned, so every saveAnchorInRoomDB call on one
     * instance writes into the same room. Other methods take the room id as a string instead.
     */
    private var currentNumber = getRandomRoomNumber()

    /*
    * Listener that notifies when a hosted anchor of a room has changed.
    */
    interface CloudAnchorResolvedListener {
        // Called by getCloudAnchorChildListener once for each change event on an anchor child that
        // has a hosted_anchor_id.
        fun onCloudAnchorIdAvailable(anchor: HostedAnchor)
    }

    /*
    * Listener that notifies when the data of a room has been fetched.
    */
    interface CloudAnchorIdListener {
        /**
         * getRoomData calls this once, and watchRoomData calls it on every snapshot until no
         * anchor is unresolved. duration and timeStamp are -1 when the room node lacks them.
         */
        fun onRoomDataAvailable(
            cloudAnchorList: List<HostedAnchor>,
            playersHashMap: HashMap<String, Player>,
            duration: Int,
            timeStamp: Long
        )
    }

    /**
     * Receives one player at a time, keyed by device id, from getSinglePlayerChildChangeListener.
     * It is called both when a player is added and when a player changes.
     */
    interface CloudPlayerStatsChangeListener {
        fun onCloudSinglePlayerHashmapAvailable(key: String, player: Player)
    }

    /*
     * Listener that notifies when a room has been deleted.
     */
    interface RoomDeleteListener {
        /**
         * Fired on every null room snapshot, which happens for a room that never existed as well
         * as for a deleted one. The listener stays attached in that case, so it can fire again.
         */
        fun onRoomDeleted()
    }

    /*
    * Listener that notifies when the players of a room have been fetched.
    */
    interface CloudPlayerListListener {
        /**
         * Called by getRoomPlayers with the complete player map after every change under
         * players-list. The map is empty when the room has no players.
         */
        fun onCloudPlayersHashmapAvailable(playersHashMap: HashMap<String, Player>)
    }


    /**
     * A null context or a null FirebaseApp makes the !! throw, so construction fails instead of
     * leaving rootRef unset.
     */
    init {
        storageRef = FirebaseStorage.getInstance().reference
        val app = FirebaseApp.initializeApp(context!!)
        rootRef = FirebaseDatabase.getInstance(app!!).reference
    }


    companion object {

        private val TAG: String = StorageManager::class.java.name
        const val SAVED_LOCALE = "saved_locale"
        const val PROFILE_IMAGES = "profile_images"
        const val DISABLE_ADS = "disable_ads"
        const val PREVIOUS_ROOM_ID = "previous_room_id"
        private const val KEY_ROOT_DIR = "selberix"
        /**
         * Room-level field written by setRoomDurationAndTimeStamp. The database returns it as
         * Long, and the readers narrow it to Int.
         */
        private const val KEY_DURATION = "duration"
        private const val KEY_PREFIX = "anchor-"
        private const val KEY_CREATED_DATE = "create_date"
        const val KEY_ANCHOR_ID = "hosted_anchor_id"
        const val KEY_DISPLAY_NAME = "display_name"
        /**
         * Used at two levels: inside each anchor as its write time, and on the room node next to
         * duration.
         */
        const val KEY_TIMESTAMP = "updated_at_timestamp"
        const val KEY_IS_RESOLVED = "hosted_anchor_resolved"
        const val KEY_PICKED_BY = "picked_by"
        private const val KEY_PLAYER_NAME = "player_name"
        private const val KEY_PROFILE_IMAGE = "profile_image"

        const val KEY_OBJECT_TYPE = "object_type"
        private const val KEY_OBJECT_PICKED = "object_picked"

        private const val KEY_NEXT_SHORT_CODE = "room"
        private const val INITIAL_SHORT_CODE = 142
        /**
         * Child under each room node holding players keyed by device id.
         */
        private const val PLAYERS_LIST = "players-list"
        /**
         * Child under each room node holding anchors keyed by cloud anchor id.
         */
        private const val ANCHOR_LIST = "anchor-list"
        /**
         * Written as the display name of every anchor saved through the single-anchor overload.
         */
        const val DISPLAY_NAME_VALUE = "Android EAP Sample"
    }


    /**
     * Database layout per room:
     * room-random number
     * -players-list
     * - device id = player data
     * -anchor-list
     * - anchor id = anchor data
     */
    fun saveAnchorInRoomDB(cloudAnchorId: String, objectType: String) {
        // The anchor id is used both as the child key and as the stored hosted_anchor_id field.
        val anchorData = rootRef.child(currentNumber.toString()).child(ANCHOR_LIST)
            .child(cloudAnchorId)
        // The six fields go out as separate writes, so listeners can observe the anchor before all
        // of them exist. This is why the readers tolerate missing fields.
        anchorData.child(KEY_DISPLAY_NAME).setValue(DISPLAY_NAME_VALUE)
        anchorData.child(KEY_ANCHOR_ID).setValue(cloudAnchorId)
        // A new anchor starts unresolved with an empty picked_by. anchorPickedSuccessfully later
        // changes both.
        anchorData.child(KEY_IS_RESOLVED).setValue(false)
        anchorData.child(KEY_TIMESTAMP).setValue(System.currentTimeMillis())
        anchorData.child(KEY_PICKED_BY).setValue("")
        anchorData.child(KEY_OBJECT_TYPE).setValue(objectType)
    }

    /**
     * Replaces the current room's whole anchor-list in a single write, unlike the field-by-field
     * overload above.
     */
    fun saveAnchorInRoomDB(firebaseAnchorModelList: List<HashMap<String, Any>>) {
        val anchorData = rootRef.child(currentNumber.toString()).child(ANCHOR_LIST)

        // Keys the map by each entry's hosted_anchor_id value. For entries with ids a, b, a, the
        // result is {a: third entry, b: second entry}, because a later duplicate wins.
        val anchorHashMap =
            firebaseAnchorModelList.associateBy { anchor -> anchor[KEY_ANCHOR_ID] }

        // setValue overwrites the node, so anchors already stored but absent from the list are
        // removed.
        anchorData.setValue(anchorHashMap)
    }

    /**
     * Writes into the given roomId, not currentNumber, so a player can join a room this instance
     * did not create.
     */
    fun saveUser(roomId: String, name: String, profileImage: String?, deviceID: String) {
        val userReference =
            rootRef.child(roomId).child(PLAYERS_LIST).child(deviceID)
        // Only named children are set, so an existing object_picked count for this device is kept
        // when the player is saved again.
        userReference.child(KEY_PLAYER_NAME).setValue(name)
        userReference.child(KEY_PROFILE_IMAGE).setValue("")
    }

    /**
     * Stores the given count as is. It does not add to the stored value, so callers pass the new
     * total.
     */
    fun updateUserCountPicked(roomId: String, deviceID: String, count: Int) {
        val updateCountReference =
            rootRef.child(roomId).child(PLAYERS_LIST).child(deviceID).child(KEY_OBJECT_PICKED)
        updateCountReference.setValue(count)
    }

    /**
     * Callers convert this to a string when passing it as roomId to the other methods.
     */
    fun getCurrentRoomId(): Int {
        return currentNumber;
    }

    /**
     * Attaches a ChildEventListener on the room's anchor-list. Only changes to existing anchors
     * reach the callback, and additions and removals are ignored. The listener is never removed,
     * so each call adds another one.
     */
    fun getCloudAnchorChildListener(
        roomId: String,
        listener: CloudAnchorResolvedListener
    ) {
        rootRef.child(roomId)
            .child(ANCHOR_LIST).addChildEventListener(object : ChildEventListener {
                override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {

                }

                override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
                    // A missing display name becomes "" here and a missing picked_by becomes null.
                    // getRoomData uses null for the name, and watchRoomData uses "" for both. Any
                    // other field not yet written is null.
                    val data = dataSnapshot.value as HashMap<*, *>
                    // Anchors caught before their id field is written are skipped.
                    if (data.containsKey(KEY_ANCHOR_ID)) {
                        val displayName =
                            if (data.containsKey(KEY_DISPLAY_NAME)) data[KEY_DISPLAY_NAME] as String else ""
                        val anchorID = data[KEY_ANCHOR_ID] as String
                        val isAnchorResolved = data[KEY_IS_RESOLVED] as Boolean?
                        val timeStamp = data[KEY_TIMESTAMP] as Long?
                        val pickedBy =
                            if (data.containsKey(KEY_PICKED_BY)) data[KEY_PICKED_BY] as String else null
                        val type = data[KEY_OBJECT_TYPE] as String?
                        val cloudAnchor = HostedAnchor(displayName, anchorID, isAnchorResolved, timeStamp, pickedBy, type)
                        // Each field write fires a separate change. anchorPickedSuccessfully
                        // therefore usually yields two callbacks, the first with resolved true and
                        // the old empty picked_by.
                        listener.onCloudAnchorIdAvailable(cloudAnchor)

                    }
                }

                override fun onChildRemoved(dataSnapshot: DataSnapshot) {

                }

                override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {

                }

                override fun onCancelled(databaseError: DatabaseError) {

                }
            })
    }

    /**
     * Reads the room once. The listener removes itself after the first non-null snapshot. Before
     * that, every null snapshot reports a deletion.
     */
    fun getRoomData(
        roomId: String,
        listener: CloudAnchorIdListener?,
        roomDeleteListener: RoomDeleteListener?
    ) {
        // Cleared after the first delivery so that later snapshots are ignored
        var subListener = listener
        rootRef.child(roomId)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(roomDataSnapshot: DataSnapshot) {
                    // A null value means the room node has no data at all, whether it was deleted
                    // or never created.
                    if (roomDataSnapshot.value == null) {
                        roomDeleteListener?.onRoomDeleted()
                        return
                    }
                    if (subListener != null) {
                        val anchorListSnapshot = roomDataSnapshot.child(ANCHOR_LIST)
                        val playersListSnapshot = roomDataSnapshot.child(PLAYERS_LIST)
                        val cloudAnchorList = mutableListOf<HostedAnchor>()

                        // Unlike the other readers, anchors are not filtered here, so an entry
                        // without hosted_anchor_id yields a HostedAnchor with a null id.
                        for (anchorSnapshot in anchorListSnapshot.children) {
                            val data = anchorSnapshot.value as HashMap<*, *>
                            val displayName =
                                if (data.containsKey(KEY_DISPLAY_NAME)) data[KEY_DISPLAY_NAME] as String else null
                            val anchorID = data[KEY_ANCHOR_ID] as String?
                            val isAnchorResolved = data[KEY_IS_RESOLVED] as Boolean?
                            val timeStamp = data[KEY_TIMESTAMP] as Long?
                            val pickedBy =
                                if (data.containsKey(KEY_PICKED_BY)) data[KEY_PICKED_BY] as String else null
                            val type = data[KEY_OBJECT_TYPE] as String?
                            val cloudAnchor = HostedAnchor(displayName, anchorID, isAnchorResolved, timeStamp, pickedBy, type)
                            cloudAnchorList.add(cloudAnchor)
                        }

                        // Missing player fields default to "" for names and images and 0 for the
                        // picked count.
                        val playersHashMap = HashMap<String, Player>()
                        for (playerSnapshot in playersListSnapshot.children) {
                            val data = playerSnapshot.value as HashMap<*, *>
                            val key: String = playerSnapshot.key!!
                            val playerName = data[KEY_PLAYER_NAME] as String? ?: ""
                            val profileImage = data[KEY_PROFILE_IMAGE] as String? ?: ""
                            // Database integers come back as Long, so a stored object_picked of 3
                            // arrives as 3L and becomes 3.
                            val objectPicked = if (data.containsKey(KEY_OBJECT_PICKED)) (data[KEY_OBJECT_PICKED] as Long).toInt() else 0
                            val player = Player(playerName, objectPicked, profileImage)
                            playersHashMap.put(key, player)
                        }

                        // -1 marks a room for which setRoomDurationAndTimeStamp has not run yet.
                        val duration = if (roomDataSnapshot.hasChild(KEY_DURATION)) (roomDataSnapshot.child(KEY_DURATION).value as Long).toInt() else -1
                        val timeStamp = if (roomDataSnapshot.hasChild(KEY_TIMESTAMP)) roomDataSnapshot.child(KEY_TIMESTAMP).value as Long else -1

                        // Calls listener directly. Here it is the same object as subListener,
                        // which the guard above checked.
                        listener?.onRoomDataAvailable(
                            cloudAnchorList,
                            playersHashMap,
                            duration,
                            timeStamp
                        )
                        subListener = null
                        // Detaches this exact listener from the room node, so no further
                        // snapshots, deletions included, reach this call.
                        rootRef.child(roomId).removeEventListener(this)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }


    /**
     * Like getRoomData, but keeps delivering the whole room on every change until all anchors are
     * resolved, then detaches.
     */
    fun watchRoomData(
        roomId: String,
        listener: CloudAnchorIdListener?,
        roomDeleteListener: RoomDeleteListener?
    ) {
        // Cleared once every anchor is resolved so that later snapshots are ignored
        var subListener = listener
        rootRef.child(roomId)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(roomDataSnapshot: DataSnapshot) {
                    if (roomDataSnapshot.value == null) {
                        roomDeleteListener?.onRoomDeleted()
                        return
                    }
                    if (subListener != null) {
                        val anchorListSnapshot = roomDataSnapshot.child(ANCHOR_LIST)
                        val playersListSnapshot = roomDataSnapshot.child(PLAYERS_LIST)
                        val cloudAnchorList = mutableListOf<HostedAnchor>()

                        for (anchorSnapshot in anchorListSnapshot.children) {
                            val data = anchorSnapshot.value as HashMap<*, *>

                            // Anchors caught before their id field is written are left out of the
                            // delivered list.
                            if (data.containsKey(KEY_ANCHOR_ID)) {

                                val displayName =
                                    if (data.containsKey(KEY_DISPLAY_NAME)) data[KEY_DISPLAY_NAME] as String else ""
                                val anchorID = data[KEY_ANCHOR_ID] as String
                                val isAnchorResolved = data[KEY_IS_RESOLVED] as Boolean?
                                val timeStamp = data[KEY_TIMESTAMP] as Long?
                                val pickedBy =
                                    if (data.containsKey(KEY_PICKED_BY)) data[KEY_PICKED_BY] as String else ""
                                val type = data[KEY_OBJECT_TYPE] as String?

                                val cloudAnchor =
                                    HostedAnchor(displayName, anchorID, isAnchorResolved, timeStamp, pickedBy, type)
                                cloudAnchorList.add(cloudAnchor)
                            }
                        }

                        val playersHashMap = HashMap<String, Player>()
                        for (playerSnapshot in playersListSnapshot.children) {
                            val data = playerSnapshot.value as HashMap<*, *>
                            val key: String = playerSnapshot.key!!
                            val playerName = data[KEY_PLAYER_NAME] as String? ?: ""
                            val profileImage = data[KEY_PROFILE_IMAGE] as String? ?: ""
                            val objectPicked = if (data.containsKey(KEY_OBJECT_PICKED)) (data[KEY_OBJECT_PICKED] as Long).toInt() else 0
                            val player = Player(playerName, objectPicked, profileImage)
                            playersHashMap.put(key, player)
                        }

                        subListener?.onRoomDataAvailable(
                            cloudAnchorList,
                            playersHashMap,
                            if (roomDataSnapshot.hasChild(KEY_DURATION)) (roomDataSnapshot.child(KEY_DURATION).value as Long).toInt() else -1,
                            if (roomDataSnapshot.hasChild(KEY_TIMESTAMP)) roomDataSnapshot.child(KEY_TIMESTAMP).value as Long else -1
                        )

                        // Stops when no anchor has resolved == false. A missing flag is null and
                        // does not count, so [true, false] keeps listening while [true, null]
                        // stops. An empty anchor list stops after the first delivery.
                        if (cloudAnchorList.filter { it -> it.hostedAnchorResolved == false }.isEmpty()) {
                            subListener = null
                            rootRef.child(roomId).removeEventListener(this)
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * Never detached. Every change anywhere under players-list re-reads all players and delivers
     * the full map.
     */
    fun getRoomPlayers(roomId: String, listener: CloudPlayerListListener) {
        rootRef.child(roomId)
            .child(PLAYERS_LIST).addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val playersHashMap = HashMap<String, Player>()
                    for (playerSnapshot in dataSnapshot.children) {
                        val data = playerSnapshot.value as HashMap<*, *>
                        val key: String = playerSnapshot.key!!
                        val playerName = data[KEY_PLAYER_NAME] as String? ?: ""
                        val profileImage = if (data.containsKey(KEY_PROFILE_IMAGE)) data[KEY_PROFILE_IMAGE]  as String else ""
                        val objectPicked = if (data.containsKey(KEY_OBJECT_PICKED)) (data[KEY_OBJECT_PICKED] as Long).toInt() else 0
                        val player = Player(playerName, objectPicked, profileImage)
                        playersHashMap.put(key, player)
                    }

                    listener.onCloudPlayersHashmapAvailable(playersHashMap)
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * Firebase calls onChildAdded once for each player already present and then for each new one,
     * so the callback sees every player before any change.
     */
    fun getSinglePlayerChildChangeListener(
        roomId: String,
        listener: CloudPlayerStatsChangeListener?
    ) {
        rootRef.child(roomId).child(PLAYERS_LIST).addChildEventListener(object : ChildEventListener {
                override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                    val data = dataSnapshot.value as HashMap<*, *>
                    var playerName = data[KEY_PLAYER_NAME] as String? ?: ""
                    var profileImage = data[KEY_PROFILE_IMAGE] as String? ?: ""
                    val objectPicked = if (data.containsKey(KEY_OBJECT_PICKED)) (data[KEY_OBJECT_PICKED] as Long).toInt() else 0

                    val player = Player(playerName, objectPicked, profileImage)
                    // The snapshot key is the device id used by saveUser and
                    // updateUserCountPicked.
                    listener?.onCloudSinglePlayerHashmapAvailable(dataSnapshot.key.toString(), player)

                }

                // Delivers the whole updated player, not just the changed field, so a name-only
                // write still reports the current picked count.
                override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
                    val data = dataSnapshot.value as HashMap<*, *>
                    var playerName = data[KEY_PLAYER_NAME] as String? ?: ""
                    var profileImage = data[KEY_PROFILE_IMAGE] as String? ?: ""
                    val objectPicked = if (data.containsKey(KEY_OBJECT_PICKED)) (data[KEY_OBJECT_PICKED] as Long).toInt() else 0

                    val player = Player(playerName, objectPicked, profileImage)
                    listener?.onCloudSinglePlayerHashmapAvailable(dataSnapshot.key.toString(), player)
                }

                override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                }

                override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * The path depends only on App.instance.deviceID, so a new upload from the same device
     * replaces the earlier image. A null deviceID makes the !! throw before anything is sent.
     */
    fun uploadImage(filePath: String) {
        val profileImagesRef: StorageReference = storageRef.child(PROFILE_IMAGES)
        val profileImageRef: StorageReference = profileImagesRef.child(App.instance.deviceID!!)
        profileImageRef.putFile(Uri.fromFile(File(filePath))).addOnSuccessListener {
        }.addOnFailureListener {
        }.addOnProgressListener {
        }
    }

    /**
     * Two separate writes, resolved first and then picked_by. Room watchers can see one snapshot
     * where the anchor is resolved but picked_by is still empty.
     */
    fun anchorPickedSuccessfully(roomId: String, anchorID: String, uniqueID: String) {
        rootRef.child(roomId)
            .child(ANCHOR_LIST).child(anchorID).child(KEY_IS_RESOLVED).setValue(true)
        rootRef.child(roomId)
            .child(ANCHOR_LIST).child(anchorID).child(KEY_PICKED_BY).setValue(uniqueID)
    }

    /**
     * These room-level fields are what getRoomData and watchRoomData read back. They report -1
     * until this has run.
     */
    fun setRoomDurationAndTimeStamp(roomId: String, timeStamp: Long, duration: Int) {
        rootRef.child(roomId).child(KEY_TIMESTAMP).setValue(timeStamp)
        rootRef.child(roomId).child(KEY_DURATION).setValue(duration)
    }

    /**
     * Removes the whole room, players and anchors included. Any getRoomData or watchRoomData
     * listener still attached then receives a null snapshot and calls onRoomDeleted.
     */
    fun deleteRoom(roomId: Int) {
        rootRef.child(roomId.toString()).removeValue()
    }

    /**
     * Generate a random number to be used a short code for resolving.
     *
     * @return A number between 100000 & 999999
     */
    private fun getRandomRoomNumber(): Int {
        // Always six digits, so room keys are six-character strings.
        return SecureRandom().nextInt(900000) + 100000 // 100000 <= Value < 1000000
    }
}
