/*
 * Runs the in-room AR hunt: it loads a room's hidden objects and players, resolves each unpicked
 * cloud anchor, puts a model on every resolved anchor, and lets the player tap a model to pick it
 * up. onViewCreated asks storage for room data, and after a 7000 ms delay populateRoomData fills
 * hostedAnchorsList and playersHashMap, starts resolves, registers player listeners and starts the
 * countdown. Resolved anchors arrive in onCloudTaskComplete and get a model. Picks by any player
 * come back through onCloudAnchorIdAvailable, which marks the entry, detaches its anchor and
 * refreshes every counter. A per-frame listener keeps the session handed to the cloud manager,
 * hides models more than 3 m away and shows tracking hints. The game ends once when every object
 * is marked or the timer runs out, guarded by the navigating latch.
 */
package com.selberix.app.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.ar.core.Anchor
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingFailureReason
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.assets.RenderableSource
import com.google.ar.sceneform.ux.ArFragment
import com.google.firebase.database.DatabaseReference
import com.selberix.app.App
import com.selberix.app.GlideApp
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.dialoges.LiveStatsDialog
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.objectPicked
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.models.HostedAnchor
import com.selberix.app.models.Player
import com.selberix.app.models.saveGamePlayed
import com.selberix.app.models.saveTotalItemPicked
import com.selberix.app.storage_manager.StorageManager

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * Receives room, player, pick and room-deletion callbacks from storage and resolve results from
 * the cloud anchor manager, so all of them land in this fragment's state.
 */
class FindObjectFragment : BaseFragment(), StorageManager.CloudAnchorIdListener,
        StorageManager.CloudPlayerStatsChangeListener, StorageManager.CloudAnchorResolvedListener,
        CloudAnchorManager.CloudAnchorResolveListener, StorageManager.RoomDeleteListener {
    /**
     * roomId keys every storage call made here, and name is the display name saved for this
     * player.
     */
    private val args: FindObjectFragmentArgs by navArgs()
    /**
     * Set in onCreateView from the layout's child fragment; later code uses it with !!, so it must
     * be set before any frame or resolve callback runs.
     */
    private var fragment: CustomArFragment? = null
    /**
     * Created only in checkForTime when time remains, and cancelled in onDestroy.
     */
    private var timer: CountDownTimer? = null
    /**
     * Anchors returned by resolves; onCloudAnchorIdAvailable looks one up by cloud id to detach it
     * once someone picks it.
     */
    private val resolvedAnchorsList = ArrayList<Anchor>()
    /**
     * One node per placed model; showNearbyObjectOnly walks this list every frame to attach or
     * detach each node by distance.
     */
    private val resolvedAnchorNodeList = ArrayList<AnchorNode>()

    /**
     * Last session handed to the cloud manager; null means the next frame must read the session
     * again and pass it on.
     */
    private var session: Session? = null

    /**
     * The room's objects. It feeds every counter, and onCloudAnchorIdAvailable changes its entries
     * in place, setting hostedAnchorResolved and pickedBy once an object has a picker.
     */
    private val hostedAnchorsList = ArrayList<HostedAnchor>()
    private var appAnchorState = AppAnchorState.NONE
    private enum class AppAnchorState {
        NONE, HOSTING, HOSTED, RESOLVING, RESOLVED
    }
    /**
     * Player id to Player. populateRoomData replaces the whole map and
     * onCloudSinglePlayerHashmapAvailable updates single entries.
     */
    private var playersHashMap = HashMap<String, Player>()
    /**
     * Starts true, so the first frame without tracking counts as a change.
     */
    private var isTracking: Boolean = true
    /**
     * Whether the ray from the screen center hit inside a detected plane's polygon on the last
     * frame.
     */
    private var isHitting: Boolean = false
    /**
     * Built with the map that exists when the fragment is constructed; showStatsDialog gives it
     * the current map, because populateRoomData swaps in a new map object.
     */
    val liveStatsDialog = LiveStatsDialog.newInstance(playersHashMap)
    private val cloudManager = CloudAnchorManager()
    /**
     * Fade used by animateCounter; built once in initializeAnimations.
     */
    private var alphaAnimation: AlphaAnimation? = null

    /**
     * Half and full display width in pixels, set from the display size in onCreateView.
     */
    private var halfW = 0f
    private var fullW = 0f

    /**
     * One-way latch so that the all-picked path and the timer path together still navigate to
     * results only once.
     */
    private var navigating = false

    /**
     * Holds the most recently loaded model.
     */
    private var modelRenderable : ModelRenderable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Any failure during setup, such as the child fragment not being the expected type, pops
        // back and returns null.
        try {
            // Inflate the layout for this fragment
            val view = inflater.inflate(R.layout.fragment_find_object, container, false)
            // Reconnects the Firebase Realtime Database client before the room listeners are
            // attached.
            DatabaseReference.goOnline()
            fragment =
                    childFragmentManager.findFragmentById(R.id.sceneform_fragment) as CustomArFragment
            // Hides the plane-discovery hint and plane dots, since objects appear on resolved
            // cloud anchors rather than on planes the user taps.
            fragment!!.planeDiscoveryController.hide()
            fragment!!.arSceneView.planeRenderer.isVisible = false
            // The session can still be null here; onUpdateFrame hands it over on a later frame.
            cloudManager.setSession(fragment?.arSceneView?.session)
            // This per-frame listener drives cloud anchor updates, distance culling and tracking
            // hints.
            fragment!!.arSceneView.scene.addOnUpdateListener { frameTime -> onUpdateFrame(frameTime) }
            saveGamePlayed(args.roomId)
            initializeAnimations()
            val size = Point()
            // Fills size with the display size in pixels; for example, a width of 1080 gives halfW
            // 540 and fullW 1080.
            requireActivity().windowManager.defaultDisplay.getSize(size)
            halfW = size.x / 2f
            fullW = size.x.toFloat()
            return view.rootView
        } catch (e: Exception) {
            e.printStackTrace()
            findNavController().popBackStack()
        }
        return null
    }

    /**
     * The room data request passes this fragment as two listeners, and the anchor child listener
     * reports picks. These need the view, so they run after creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        App.storageInstance.getRoomData(args.roomId, this, this)

        App.storageInstance.getCloudAnchorChildListener(args.roomId, this)
        setClickListeners()
        populateData()
    }

    /**
     * Wires the back arrow to the main menu and two images to the live stats dialog, each with
     * click sound and vibration.
     */
    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            if (isAdded) AppUtils.playButtonClickedAndVibrate(requireActivity())

            navigate(
                    FindObjectFragmentDirections.actionFindObjectFragmentToMainMenuFragment()
            )
        }

        requireView().findViewById<ImageView>(R.id.imageView10)?.setOnClickListener {
            if (isAdded) AppUtils.playButtonClickedAndVibrate(requireActivity())

            showStatsDialog()
        }

        requireView().findViewById<ImageView>(R.id.ivProfileImage)?.setOnClickListener {
            if (isAdded) AppUtils.playButtonClickedAndVibrate(requireActivity())

            showStatsDialog()
        }
    }

    /**
     * A DialogFragment that is already added cannot be shown again, so the guard skips a second
     * tap while it is open.
     */
    private fun showStatsDialog() {
        if (!liveStatsDialog.isAdded && !liveStatsDialog.isVisible) {
            liveStatsDialog.playersHashMap = playersHashMap
            liveStatsDialog.show(
                    childFragmentManager, LiveStatsDialog::class.java.name
            )
        }
    }

    /**
     * While either the current or the cached session is null, it only rereads the session and
     * passes it to the cloud manager. Per-frame cloud updates begin on the next frame after both
     * are non-null, which is also what happens after onPause clears the cache.
     */
    private fun onUpdateFrame(frameTime: FrameTime) {
        val currentSession = fragment?.arSceneView?.session
        if (currentSession != null && session != null) {
            // Update the ARCore Cloud Anchor manager.
            cloudManager.onUpdate(fragment)
        } else {
            session = fragment?.arSceneView?.session
            cloudManager.setSession(session)
        }

        // Distances are in ARCore world units, which are meters.
        showNearbyObjectOnly(3f)

        onUpdate()
    }

    /**
     * Invalidates the content view when tracking or the center hit test changes. While tracking it
     * hides the hint; otherwise it shows a hint for light, motion or camera failures.
     */
    private fun onUpdate() {
        val trackingChanged: Boolean = updateTracking()
        val contentView: View? = activity?.findViewById(android.R.id.content)
        if (trackingChanged) {
            contentView?.invalidate()
        }
        if (isTracking) {
            val hitTestChanged: Boolean = updateHitTest()
            if (hitTestChanged) {
                contentView?.invalidate()
            }
            requireView().findViewById<TextView>(R.id.tvLowLight).visibility = GONE
        } else {
            when (fragment?.arSceneView?.arFrame?.camera?.trackingFailureReason) {
                // NONE and BAD_STATE leave the hint as it is.
                TrackingFailureReason.NONE -> {
                }
                TrackingFailureReason.BAD_STATE -> {
                }
                TrackingFailureReason.INSUFFICIENT_LIGHT -> {
                    requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.insufficient_light)
                    requireView().findViewById<TextView>(R.id.tvLowLight).visibility = VISIBLE
                }
                TrackingFailureReason.EXCESSIVE_MOTION -> {
                    requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.excessive_motion)
                    requireView().findViewById<TextView>(R.id.tvLowLight).visibility = VISIBLE
                }
                TrackingFailureReason.CAMERA_UNAVAILABLE -> {
                    requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.camea_unavailable)
                    requireView().findViewById<TextView>(R.id.tvLowLight).visibility = VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Returns true only on a transition. For example, going from TRACKING to PAUSED returns true
     * once, and later paused frames return false.
     */
    private fun updateTracking(): Boolean {
        val frame: Frame? = fragment?.arSceneView?.arFrame
        val wasTracking: Boolean = isTracking
        isTracking = frame?.camera?.trackingState == TrackingState.TRACKING
        return isTracking != wasTracking
    }

    /**
     * Resets isHitting every frame and sets it when any hit is a plane whose polygon contains the
     * hit pose. A missing frame counts as not hitting, and the return value reports only a change.
     */
    private fun updateHitTest(): Boolean {
        val frame: Frame? = fragment?.arSceneView?.arFrame
        val pt: Point = getScreenCenter()
        val wasHitting: Boolean = isHitting
        isHitting = false
        if (frame==null){
            return wasHitting != isHitting
        }
        val hits: List<HitResult> = frame.hitTest(pt.x.toFloat(), pt.y.toFloat())
        for (hit in hits) {
            val trackable: Trackable = hit.trackable
            if (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose)) {
                isHitting = true
            }
        }
        return wasHitting != isHitting
    }

    /**
     * Center of the content view in view pixels; for example, 1080×2200 gives (540, 1100).
     */
    private fun getScreenCenter(): Point {
        val vw = requireActivity().findViewById<View>(android.R.id.content)
        return Point((vw.width / 2), (vw.height / 2))
    }

    /**
     * Removing the parent takes the node out of the scene, so its model is neither drawn nor
     * tappable. It is reattached once the camera comes back within range; for example, a node 4 m
     * away is hidden and shows again at 2.5 m.
     */
    private fun showNearbyObjectOnly(maxDistance: Float) {
        for (anchorNode in resolvedAnchorNodeList) {
            val arFrame = fragment!!.arSceneView.arFrame!!

            val nodePosition = anchorNode.worldPosition
            val distance = calculateDistance(
                    nodePosition,
                    arFrame.camera.pose
            )
            if (distance > maxDistance) {
                anchorNode.parent = null
            } else {
                if (anchorNode.parent == null) {
                    anchorNode.parent = fragment?.arSceneView?.scene
                }
            }
        }
    }

    /**
     * Clearing the cached session makes the next frame after resume pass the live session to the
     * cloud manager again.
     */
    override fun onPause() {
        super.onPause()
        session = null
    }

    /**
     * The delay runs in lifecycleScope, so if the fragment is destroyed within the 7000 ms, the
     * coroutine is cancelled and populateRoomData never runs.
     */
    override fun onRoomDataAvailable(
            cloudAnchorList: List<HostedAnchor>,
            playersHashMap: HashMap<String, Player>,
            duration: Int,
            timeStamp: Long
    ) {
        lifecycleScope.launch {
            delay(7000)
            populateRoomData(duration, timeStamp, cloudAnchorList, playersHashMap)
        }

    }

    /**
     * Registers this device in the room under args.name; the !! throws if the app has no device
     * ID.
     */
    private fun saveUserInDB() {
        //save current user in DB of room
        App.storageInstance.saveUser(
                args.roomId,
                args.name,
                null,
                App.instance.deviceID!!
        )
    }

    /**
     * Fails fast when the fragment is detached. Duration and timestamp both -1 mean the room is
     * missing: it pops back and shows a toast. Otherwise it joins the room and fills local state,
     * then starts resolves, listeners, stats and the timer. Any exception pops back.
     */
    private fun populateRoomData(
            duration: Int, timeStamp: Long, cloudAnchorList: List<HostedAnchor>,
            playerHashMap: HashMap<String, Player>
    ) {
        try {
            if (!isAdded) {
                return
            }

            if (duration == -1 && timeStamp == -1L) {
                findNavController().popBackStack()
                if (isAdded) {
                    Toast.makeText(
                            requireActivity(), getString(R.string.room_does_not_exist),
                            Toast.LENGTH_LONG
                    ).show()
                }
                return
            }

            saveUserInDB()

            // Clears and refills the existing list instead of replacing it, so the list object the
            // other methods use stays the same.
            this.hostedAnchorsList.clear()
            this.hostedAnchorsList.addAll(cloudAnchorList)
            this.playersHashMap = playerHashMap

            // Only objects not yet marked are resolved. If the session is still null, no resolve
            // is started for that object in this call.
            cloudAnchorList.filter { it.hostedAnchorResolved == false }.forEach {
                if (fragment?.arSceneView?.session != null) {
                    cloudManager.resolveCloudAnchor(
                            it.hostedAnchorId,
                            this@FindObjectFragment,
                            SystemClock.uptimeMillis()
                    )
                }
            }
            appAnchorState = AppAnchorState.RESOLVING
            setChildChangeObserver()
            updateStats()
            checkForTime(timeStamp, duration)
        } catch (e: Exception) {
            e.printStackTrace()
            findNavController().popBackStack()
        }
    }

    /**
     * Maps an object type to its GLB asset path. A type outside these nine leaves modelUri null,
     * and the !! below then throws.
     */
    fun checkForModelAndPlaceObject(objectType: String, cloudAnchor: Anchor) {
        var modelUri : Uri?= null
        when(objectType){
            "obj_crown"->{
                modelUri = Uri.parse("Crown_GLB.glb")
            }
            "obj_cat"->{
                modelUri =Uri.parse( "Cat_GLB.glb")
            }
            "obj_key"->{
                modelUri =Uri.parse("Key_GLB.glb")
            }
            "obj_treasure"->{
                modelUri =Uri.parse("Treasure_GLB.glb")
            }
            "obj_ball"->{
                modelUri =Uri.parse("Football_GLB.glb")
            }
            "obj_cash"->{
                modelUri =Uri.parse("Dollars_GLB.glb")
            }
            "obj_gift"->{
                modelUri =Uri.parse("Gift_Glb.glb")
            }
            "obj_tree"->{
                modelUri =Uri.parse("Tree_GLB.glb")
            }
            "obj_goldbar"->{
                modelUri =Uri.parse("GoldBars_Glb.glb")
            }
        }

        placeObject(fragment!!, cloudAnchor, modelUri!!)

    }

    /**
     * Loads the GLB model, scaled according to its type, and attaches it to the given anchor.
     */
    private fun placeObject(fragment: ArFragment, cloudAnchor: Anchor, model: Uri) {
        ModelRenderable.builder()
                .setSource(
                        fragment.context,
                        RenderableSource.builder().setSource(
                                fragment.context,
                                model,
                                RenderableSource.SourceType.GLB
                        )
                                .setScale(
                                        when {
                                            // The first case-insensitive substring match on the
                                            // path picks the scale, so order matters. For example,
                                            // "GoldBars_Glb.glb" matches "goldbar" and gets 2,
                                            // "Football_GLB.glb" matches "ball" and gets 0.03, and
                                            // "Cat_GLB.glb" matches nothing and gets 1.
                                            model.toString().contains("dollar", ignoreCase = true) -> {
                                                10f
                                            }
                                            model.toString().contains("crown", ignoreCase = true) -> {
                                                0.01f
                                            }
                                            model.toString().contains("gift", ignoreCase = true) -> {
                                                3.5f
                                            }
                                            model.toString()
                                                    .contains("goldbar", ignoreCase = true) -> {
                                                2f
                                            }
                                            model.toString()
                                                    .contains("ball", ignoreCase = true) -> {
                                                0.03f
                                            }
                                            model.toString()
                                                    .contains("key", ignoreCase = true) -> {
                                                0.65f
                                            }
                                            model.toString()
                                                    .contains("tree", ignoreCase = true) -> {
                                                0.06f
                                            }
                                            model.toString()
                                                    .contains("treasure", ignoreCase = true) -> {
                                                0.2f
                                            }
                                            else -> {
                                                1f
                                            }
                                        }
                                )


                                .setRecenterMode(RenderableSource.RecenterMode.ROOT)
                                .build()
                )
                .setRegistryId(model.toString())
                .build()
                .thenAccept { renderable ->
                    renderable.isShadowCaster = false
                    // The registry id is the asset path, which lets Sceneform reuse an already
                    // loaded model for the same path. Shadows are turned off before the node is
                    // added.
                    renderable.isShadowReceiver = false
                    addNodeToScene(fragment, cloudAnchor, renderable)
                    // Assign the selected renderable to modelRenderable.
                    modelRenderable = renderable
                }
                .exceptionally { throwable ->
                    val builder = AlertDialog.Builder(requireActivity())
                    // A failed load shows the throwable's message in an alert, and returning null
                    // completes the future so no node is added.
                    builder.setMessage(throwable.message).setTitle("Error!")
                    val dialog = builder.create()
                    dialog.show()
                    return@exceptionally null
                }

    }

    /**
     * Euclidean distance from the node to the camera's translation. For example, an offset of (1,
     * 2, 2) gives 3 m, which is not hidden because the cull check is strictly greater than 3.
     */
    private fun calculateDistance(nodePosition: Vector3, cameraPose: Pose): Float {
        return calculateDistance(
                nodePosition.x - cameraPose.tx(), nodePosition.y - cameraPose.ty(),
                nodePosition.z - cameraPose.tz()
        )
    }

    private fun calculateDistance(x: Float, y: Float, z: Float): Float {
        return sqrt(x.pow(2) + y.pow(2) + z.pow(2))
    }

    private fun addNodeToScene(
            fragment: ArFragment, cloudAnchor: Anchor,
            renderable: Renderable
    ) {
        // The node is listed for distance culling and added under the scene here; the per-frame
        // check then decides whether it stays attached.
        val anchorNode = AnchorNode(cloudAnchor)

        val node = Node()

        resolvedAnchorNodeList.add(anchorNode)

        node.renderable = renderable
        node.setParent(anchorNode)
        // A tap records a local pick, reports the pick to storage by cloud anchor id, and streams
        // confetti from the touch point for 200 ms.
        node.setOnTapListener { hitTestResult, motionEvent ->
            objectPicked()
            val cloudAnchorId = cloudAnchor.cloudAnchorId
            itemSuccessfullyPicked(cloudAnchorId)
            requireView().findViewById<KonfettiView>(R.id.viewKonfetti).build()
                    .addColors(Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW)
                    .setDirection(0.0, 359.0)
                    .setSpeed(10f, 50f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(500L)
                    .addShapes(Shape.Square, Shape.Circle)
                    .addSizes(Size(12))
                    .setPosition(motionEvent!!.x, motionEvent.y)
                    .streamFor(600, 200L)
        }

        fragment.arSceneView.scene.addChild(anchorNode)
    }

    /**
     * Ignores an empty cloud id. The local list learns of this pick only when storage reports it
     * through onCloudAnchorIdAvailable, so one is added to the current count; for example, two
     * earlier picks show 3.
     */
    private fun itemSuccessfullyPicked(cloudAnchorId: String) {
        if (cloudAnchorId.isNotEmpty()) {
            App.storageInstance.anchorPickedSuccessfully(
                    args.roomId,
                    cloudAnchorId,
                    App.instance.deviceID!!
            )
            animateCounter(
                    hostedAnchorsList.filter {
                        it.pickedBy.equals(
                                App.instance.deviceID,
                                false
                        ) && it.hostedAnchorResolved == true
                    }.size + 1
            )
            saveTotalItemPicked()
            updateStats()
            if (isAdded) {
                AppUtils.playObjectCollectAndVibrate(requireActivity())
            }
        }
    }

    /**
     * Per-player changes in the room arrive afterwards in onCloudSinglePlayerHashmapAvailable.
     */
    private fun setChildChangeObserver() {
        App.storageInstance.getSinglePlayerChildChangeListener(args.roomId, this)
    }

    /**
     * Handles an object update from storage. Entries without a picker are ignored. For a picked
     * object, it marks the matching local entry, copies the picker, detaches the resolved anchor
     * so ARCore stops tracking it, and refreshes counts and the banner. The sound depends on
     * whether this device picked it, and only another player's pick shows the banner. Exceptions
     * are logged and dropped.
     */
    override fun onCloudAnchorIdAvailable(anchor: HostedAnchor) {
        try {
            //update full object list
            if (!anchor.pickedBy.isNullOrEmpty()) {

                val oldHostedAnchor =
                        hostedAnchorsList.firstOrNull { it.hostedAnchorId.equals(anchor.hostedAnchorId, true) }
                oldHostedAnchor?.hostedAnchorResolved = true
                oldHostedAnchor?.pickedBy = anchor.pickedBy
                val resolvedAnchor = resolvedAnchorsList.firstOrNull {
                    it.cloudAnchorId.equals(
                            oldHostedAnchor?.hostedAnchorId,
                            true
                    )
                }
                resolvedAnchor?.detach()
                updateUserPlayListData()
                setData(anchor.pickedBy!!, oldHostedAnchor?.objectType)
                if (anchor.pickedBy.equals(App.instance.deviceID, true)) {
                    if (isAdded) {
                        AppUtils.pickObjectPlayerSound(requireActivity())
                    }
                } else {
                    slidefromRightToLeft()
                    if (isAdded) {
                        AppUtils.pickObjectOtherSound(requireActivity())
                    }
                }
                updateStats()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends storage the number of objects this device has picked, matching device IDs without
     * regard to case.
     */
    private fun updateUserPlayListData() {
        App.storageInstance.updateUserCountPicked(
                args.roomId,
                App.instance.deviceID!!,
                hostedAnchorsList.filter {
                    it.hostedAnchorResolved == true && it.pickedBy.equals(
                            App.instance.deviceID!!, true
                    )
                }.size
        )
    }

    /**
     * Fills the recently picked banner. The picker's image is loaded from
     * profile_images/<playerID> with disk caching off, so a changed picture is fetched again. It
     * also sets the icon for the object type, the name from playersHashMap (blank if unknown), and
     * "x" plus that player's pick count, e.g. "x2".
     */
    private fun setData(playerID: String, objectType: String?) {

        if (playerID.isNotEmpty()) {

            GlideApp.with(requireActivity())
                    .load(
                            App.storageInstance.storageRef.child("profile_images")
                                    .child(playerID)
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .into(requireView().findViewById<ImageView>(R.id.ivPickedProfileImage)!!)
        }
        objectType?.run {
            requireView().findViewById<ImageView>(R.id.ivPickedIcon)?.run {
                when (objectType) {
                    "obj_crown" -> {
                        setImageResource(R.drawable.ic_crown)
                    }
                    "obj_cat" -> {
                        setImageResource(R.drawable.ic_cat)
                    }
                    "obj_key" -> {
                        setImageResource(R.drawable.key)
                    }
                    "obj_treasure" -> {
                        setImageResource(R.drawable.treasure)
                    }
                    "obj_ball" -> {
                        setImageResource(R.drawable.football)
                    }
                    "obj_cash" -> {
                        setImageResource(R.drawable.ic_cash)
                    }
                    "obj_gift" -> {
                        setImageResource(R.drawable.ic_gift)
                    }
                    "obj_tree" -> {
                        setImageResource(R.drawable.tree)
                    }
                    "obj_goldbar" -> {
                        setImageResource(R.drawable.ic_gb)
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tvPickedName)?.run {
            this.text = playersHashMap[playerID]?.playerName
        }
        requireView().findViewById<TextView>(R.id.tvProfilePickedCount)?.run {
            this.text =
                    "x" + hostedAnchorsList.filter { it.pickedBy.equals(playerID, false) }.size
        }
    }

    /**
     * Shows marked over total (3 of 5 shows "3/5"), this device's picks and the player count. Once
     * every object is marked, it asks the activity for its dialog and navigates to results after
     * 1000 ms.
     */
    private fun updateStats() {
        if (!isAdded) return

        requireView().findViewById<TextView>(R.id.tvResolvedStats)?.run {
            this.text = "${hostedAnchorsList.filter { it.hostedAnchorResolved == true }.size}/${hostedAnchorsList.size}"
        }
        val pickedByCurrentUser = hostedAnchorsList.filter {
            it.pickedBy.equals(
                    App.instance.deviceID, ignoreCase = false
            ) && it.hostedAnchorResolved == true
        }.size

        requireView().findViewById<TextView>(R.id.pickedByCurrentUser)?.run {
            this.text = "${pickedByCurrentUser}"
        }

        requireView().findViewById<TextView>(R.id.tvUserCount)?.run {
            this.text = "${playersHashMap.size}"
        }

        if (checkForAllAnchorResolved()) {
            //all objects picked now navigate to next fragment
            (requireActivity() as MainActivity).dialogToShow()
            Handler().postDelayed({
                navigateToFinalResultsFragment()
            }, 1000)
        }
    }

    /**
     * The latch is set before anything else, so repeated calls return at once. isTimeOut is passed
     * to the results screen so it can tell a timeout from a finished hunt.
     */
    fun navigateToFinalResultsFragment(isTimeOut:Boolean = false) {
        if (navigating) return
        navigating = true
        if (!isAdded) return
        checkForWinner()
        navigate(
                FindObjectFragmentDirections.actionFindObjectFragmentToFinalResultsFragment(
                        roomId = args.roomId,isTimeOut
                )
        )
    }

    /**
     * Groups objects by picker and sorts the groups largest first. groupBy keeps first-seen order
     * and the sort is stable, so on a tie the picker seen first wins. If that picker is this
     * device, the stored games-won count goes up by one.
     */
    private fun checkForWinner() {
        val anchorsByPicker = hostedAnchorsList.groupBy { it.pickedBy }
        val groupsLargestFirst = anchorsByPicker.values.sortedByDescending { it.size }
        if (groupsLargestFirst.isNotEmpty() && groupsLargestFirst[0][0].pickedBy.equals(
                        App.instance.deviceID,
                        false
                )
        ) {
            val gamesWon = SharedPrefUtils.readInteger("key_games_won", 0)
            SharedPrefUtils.writeInteger("key_games_won", gamesWon + 1)
        }
    }


    /**
     * The end time is the creation time plus minutes × 60000. For example, a room created at T
     * with 5 minutes ends at T+300000; at T+120000 the timer runs for 180000 ms and ticks every
     * second. If time is already up or every object is marked, it shows zero and navigates at
     * once.
     */
    private fun checkForTime(utcCreatedDateTime: Long, selectedTime: Int) {
        if (utcCreatedDateTime + (selectedTime * 60 * 1000) > System.currentTimeMillis() &&
                !checkForAllAnchorResolved()
        ) {
            timer = object : CountDownTimer(
                    (((utcCreatedDateTime + (selectedTime * 60 * 1000))) - System.currentTimeMillis()),
                    1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    requireView().findViewById<TextView>(R.id.tvTimeCount)?.run {
                        this.text = AppUtils.formatMillisecToMinutesAndSeconds(millisUntilFinished)
                    }
                }

                // On expiry it shows zero, plays the result sound and navigates with the timeout
                // flag set.
                override fun onFinish() {
                    requireView().findViewById<TextView>(R.id.tvTimeCount)?.run {
                        this.text = getString(R.string.zero_min_sec)
                    }
                    AppUtils.resultScreenSound(requireActivity())
                    navigateToFinalResultsFragment(true)
                }
            }
            timer!!.start()
        } else {
            requireView().findViewById<TextView>(R.id.tvTimeCount)?.run {
                this.text = getString(R.string.zero_min_sec)
            }
            navigateToFinalResultsFragment()
        }
    }

    /**
     * An empty list returns false, so a room with no objects does not end through this check; 4 of
     * 4 marked returns true.
     */
    private fun checkForAllAnchorResolved(): Boolean {
        return (hostedAnchorsList.isNotEmpty() &&
                hostedAnchorsList.size == hostedAnchorsList.filter { it.hostedAnchorResolved == true }.size)
    }

    override fun onShowResolveMessage() {

    }

    /**
     * Inserts or replaces the player by key, then refreshes the counters.
     */
    override fun onCloudSinglePlayerHashmapAvailable(key: String, player: Player) {
        playersHashMap[key] = player
        updateStats()
    }

    /**
     * Records the resolved anchor and finds its hosted entry by exact cloud id to choose the
     * model. If no entry matches, the objectType !! throws.
     */
    override fun onCloudTaskComplete(anchor: Anchor?) {
        resolvedAnchorsList.add(anchor!!)
        val hostedAnchor = hostedAnchorsList
                .firstOrNull {
                    it.hostedAnchorId.equals(anchor.cloudAnchorId, false)
                }

        checkForModelAndPlaceObject(hostedAnchor?.objectType!!, anchor)
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Cancelling stops onTick and onFinish from reaching the view after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /* initialize animations for pick counter animation*/
    private fun initializeAnimations() {
        // Fades from fully opaque to invisible over 1000 ms. The end listener hides the view,
        // since without that the view would reappear at full opacity when the animation ends.
        alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation!!.duration = 1000
        alphaAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<TextView>(R.id.tvFadeOutCounter).visibility=View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })
    }

    /* trigger animation for item picked counter*/
    private fun animateCounter(anchorCounter: Int) {
        // Shows the number and restarts the shared fade, so a quick second pick restarts the
        // animation from full opacity.
        requireView().findViewById<TextView>(R.id.tvFadeOutCounter)?.run {
            this.text = "$anchorCounter"
            this.visibility = VISIBLE

            startAnimation(alphaAnimation)
        }

    }

    /**
     * Only when attached, it shows a toast, resets the stored previous room id to -1 and leaves
     * the screen.
     */
    override fun onRoomDeleted() {
        if (isAdded) {
            Toast.makeText(
                    requireContext(), getString(R.string.challenge_has_been_cancelled),
                    Toast.LENGTH_LONG
            ).show()
            SharedPrefUtils.writeInteger("previous_room_id", -1)
            findNavController().popBackStack()
        }
    }

    /**
     * Loads this device's profile picture into the header image with disk caching off, using the
     * same storage path as setData.
     */
    private fun populateData(){
        GlideApp.with(requireActivity())
                .load(
                        App.storageInstance.storageRef.child("profile_images")
                                .child( App.instance.deviceID!!)
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_user)
                .placeholder(R.drawable.ic_user)
                .into(requireView().findViewById<ImageView>(R.id.ivProfileImage))
    }

    /**
     * Makes the recently picked banner visible and schedules it to hide again.
     */
    private fun slidefromRightToLeft(){
        val llRecentlyPickedItem = requireView().findViewById<LinearLayout>(R.id.llRecentlyPickedItem)
        llRecentlyPickedItem.visibility =View.VISIBLE
        try {
            // The banner stays visible for 2000 ms before being hidden again, if the screen is
            // still there.
            Handler().postDelayed({
                view?.findViewById<LinearLayout>(R.id.llRecentlyPickedItem)?.run {
                    this.visibility =View.GONE
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
