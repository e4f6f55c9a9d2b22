/*
 * Runs the AR screen where a player hides objects for a room. Each frame it reads ARCore tracking,
 * hit-tests the screen centre against detected planes and moves a flat pointer icon there. Tapping
 * the place button hosts a cloud anchor at the pointer and loads the chosen GLB model onto it.
 * Pending anchors in cloudAnchorList are polled every frame until they succeed or fail; successful
 * ones move into hostedAnchorsList and cloudAnchorModelList. The forward button saves those models
 * to the room, but waits behind a loading dialog until no anchor is still pending.
 */
package com.selberix.app.fragments

import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.ar.core.Anchor
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingFailureReason
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.assets.RenderableSource
import com.google.ar.sceneform.ux.ArFragment
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.dialoges.ChooseBoughtItemDialog
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.dialoges.ExitChallengeListener
import com.selberix.app.dialoges.LoadingDialog
import com.selberix.app.dialoges.OnObjectSelected
import com.selberix.app.dialoges.ShowRoomIdDialog
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.helpers.objectPlaced
import com.selberix.app.models.AnchorWithModel
import com.selberix.app.models.saveGameCreated
import com.selberix.app.storage_manager.StorageManager

class HideObjectFragment : BaseFragment(), OnObjectSelected,ExitChallengeListener {

  /**
   * Child Sceneform fragment holding the AR session and scene; set in onCreateView and used by
   * every frame callback.
   */
  private var fragment: CustomArFragment? = null
  private var storageManager: StorageManager? = null
  /**
   * True while the latest centre hit test landed inside a plane polygon; gates the place button.
   */
  private var isHitting:Boolean = false
  /**
   * Set on the first plane hit, once the pointer renderable has been requested; later hits only
   * move the pointer.
   */
  private var pointerAdded:Boolean = false
  private var isAlreadyPlacingObject:Boolean = false
  /**
   * Key of the model to place next; the default matches position 0 in onItemSelected.
   */
  private var selectedModel:String = "obj_cash"
  private var isTracking = true
  private var selectedAnchorNode:AnchorNode? = null
  private var selectedPostion = 0
  /**
   * Set when forward is pressed while anchors are still hosting; consumed once by
   * checkForForwardClick.
   */
  private var forwardPending = false
  /**
   * Both dialogs are built once at construction, so their strings come from App.instance rather
   * than the fragment context.
   */
  private val chooseBoughtItemDialog =ChooseBoughtItemDialog.newInstance(this,selectedPostion)
  private val exitDialog:ExitChallengeDialog = ExitChallengeDialog.newInstance(this, App.instance.getString(
    R.string.alert),App.instance.getString(
    R.string.deleting_node))
  private val args: HideObjectFragmentArgs by navArgs()

  /**
   * Per-frame polling in checkUpdatedAnchor only runs while this is HOSTING; this class sets only
   * HOSTING and NONE.
   */
  private var appAnchorState: AppAnchorState =
    AppAnchorState.NONE

  /**
   * Anchors whose hosting succeeded; together with cloudAnchorList it counts toward the 15-object
   * limit.
   */
  private var hostedAnchorsList: MutableList<Anchor> = mutableListOf()
  /**
   * Cloud id and object type per hosted anchor, as saved to the room by forwardClicked.
   */
  private var cloudAnchorModelList: MutableList<CloudAnchorModel> = mutableListOf()
  /**
   * Scene node that carries the pointer icon; its anchor is swapped on each plane hit.
   */
  private var pointerAnchorNode: AnchorNode = AnchorNode()
  private var pointerNode: Node = Node()
  /**
   * Anchors still waiting for a hosting result, each paired with the model key chosen when it was
   * placed.
   */
  private var cloudAnchorList:MutableList<AnchorWithModel> = mutableListOf()
  private val loadingDialog = LoadingDialog.newInstance()


  private enum class AppAnchorState {
    NONE,
    HOSTING,
    HOSTED,
    RESOLVING,
    RESOLVED
  }


  /**
   * Wires the AR scene to onUpdateFrame, stores the current room id under "previous_room_id"
   * (removed again by deleteRoom) and shows the interstitial ad at most once per process via the
   * static flag. A null room id throws at the !! and is caught, so the method then returns null.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
    try {
      val view = inflater.inflate(R.layout.fragment_hide_object, container, false)
      fragment =  childFragmentManager.findFragmentById(R.id.sceneform_fragment) as CustomArFragment
      fragment?.arSceneView?.planeRenderer?.isVisible = false
      fragment?.arSceneView?.scene?.addOnUpdateListener { frameTime ->
        onUpdateFrame(frameTime)
      }
      storageManager = StorageManager(requireActivity())
      val currentRoomId = storageManager?.getCurrentRoomId()
      SharedPrefUtils.writeInteger("previous_room_id", currentRoomId!!)

      initializePointerAnchor()

      saveGameCreated()
      if( !AppUtils.IS_INTERSTENTIAL_ADS_ALREADY_LOADED){
        AppUtils.IS_INTERSTENTIAL_ADS_ALREADY_LOADED = true
        AppUtils.showInterstitialAd()
      }
      return view.rootView
    }catch (e:java.lang.Exception){
      e.printStackTrace()
    }
    return null
  }



  /**
   * Puts the pointer nodes into the scene tree; nothing is visible until the pointer node has a
   * renderable and its anchor node has an anchor.
   */
  private fun initializePointerAnchor(){
    val scene = fragment?.arSceneView?.scene
    pointerAnchorNode.parent = scene
    pointerNode.parent = pointerAnchorNode
  }

  // Initialize the pointer icon only once
  private fun initializePointerDrawable() {
    // The renderable arrives asynchronously through CompletableFuture.thenAccept, which needs API
    // 24; below that no icon is built, though updateHitTest still marks the pointer as added.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ViewRenderable.builder()
        .setView(context, R.layout.pointer_icon_layout)
        .build()
        .thenAccept { renderable ->
          renderable.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
          pointerNode.renderable = renderable
          pointerNode.parent = pointerAnchorNode
          renderable.isShadowCaster = false
          renderable.isShadowReceiver = false
        }
    }
  }

  // Move the pointer icon to the given anchor; the one it leaves is detached
  private fun updatePointerPosition(anchor: Anchor) {
    // Detaching the old anchor stops ARCore from tracking one more anchor for every frame that
    // moves the pointer.
    pointerAnchorNode.anchor?.detach()
    pointerAnchorNode.anchor = anchor
    // A -90° turn about the x axis lays the upright view flat on the plane.
    pointerNode.localRotation = Quaternion.axisAngle(Vector3(1f, 0f, 0f), -90f) // Rotate to tilt the icon
  }

  /**
   * With no hosted anchors this does nothing. Otherwise it records start time and duration, shows
   * the room id and saves the hosted models, converted by asToFirebaseAnchorModel.
   */
  private fun forwardClicked(){
    if(cloudAnchorModelList.size > 0){
      saveTimeAndDuration()
      showLobbyId()
      storageManager?.saveAnchorInRoomDB(cloudAnchorModelList.asToFirebaseAnchorModel())
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<TextView>(R.id.ivForward).setOnClickListener {
      AppUtils.playButtonClickedAndVibrate(requireActivity())
      // Saving happens only once hosting is finished. While anchors are pending, the loading
      // dialog is shown and hideLoadingDialog resumes the forward action when the pending list
      // empties.
      if(cloudAnchorList.isEmpty()){
        forwardClicked()
      }else{
        showLoadingDialog()
        forwardPending = true
      }

    }

    requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
      AppUtils.playButtonClickedAndVibrate(requireActivity())
      // The back icon abandons the room: it is deleted before leaving the screen.
      deleteRoom()
      findNavController().popBackStack()
    }

    requireView().findViewById<ImageView>(R.id.ivSelectedModel).setOnClickListener {
      AppUtils.playButtonClickedAndVibrate(requireActivity())
      // Placing is allowed only while the screen centre is on a plane.
      if(isHitting){
        onAddClicked()
      }else{
        Toast.makeText(requireActivity(), getString(R.string.point_to_flat_surface), Toast.LENGTH_LONG).show()
      }
    }

    requireView().findViewById<ImageView>(R.id.imageView7).setOnClickListener {
      AppUtils.playButtonClickedAndVibrate(requireActivity())
      showChooseObjectDialog()
    }

    setSystemUIBackListener()
  }


  private fun showChooseObjectDialog(){
    // Showing a DialogFragment that is already added throws, so a second tap while it is open is
    // ignored.
    if(!chooseBoughtItemDialog.isAdded && !chooseBoughtItemDialog.isVisible){
      chooseBoughtItemDialog.setSelectedPosition(selectedPostion)
      chooseBoughtItemDialog.show(childFragmentManager, ChooseBoughtItemDialog::class.java.name)
    }
  }

  /**
   * Needs both camera tracking and an existing pointer. The cap counts hosted plus pending
   * anchors, so with 14 hosted and 1 pending a further tap shows the limit message.
   */
  private fun onAddClicked() {
    if (isTracking) {
      try{
        if (pointerAdded) {
          // Hosted anchors and those still pending in cloudAnchorList count toward the 15.
          if (hostedAnchorsList.size + cloudAnchorList.size < 15) {

            // hostCloudAnchor starts hosting from the pointer's current anchor and returns a new
            // anchor whose cloud state checkUpdatedAnchor polls. A null session makes the !! throw
            // into the catch below.
            val newAnchor: Anchor = fragment!!.arSceneView.session!!.hostCloudAnchor(pointerAnchorNode.anchor)
            // The anchor is queued before the state becomes HOSTING, so the next frame's poll
            // already sees it.
            setCloudAnchor(newAnchor)
            appAnchorState = AppAnchorState.HOSTING
            checkForModelAndPlaceObject(newAnchor)
            updateObjectPlacedStats()
          }else{
            Toast.makeText(requireActivity(), getString(R.string.only_15_object_can_be_placed), Toast.LENGTH_LONG).show()
          }
        }
      }catch (e:Exception){
        e.printStackTrace()
      }

    }
  }

  /**
   * Maps the model key to a GLB asset path. An unknown key gives null, and the !! then throws into
   * onAddClicked's catch.
   */
  private fun checkForModelAndPlaceObject(cloudAnchor: Anchor){
    val localObjectGlbPath: Uri? = when (selectedModel) {
      "obj_crown" -> {
        Uri.parse("Crown_GLB.glb")
      }

      "obj_cat" -> {
        Uri.parse("Cat_GLB.glb")
      }

      "obj_key" -> {
        Uri.parse("Key_GLB.glb")
      }

      "obj_treasure" -> {
        Uri.parse("Treasure_GLB.glb")
      }

      "obj_ball" -> {
        Uri.parse("Football_GLB.glb")
      }

      "obj_cash" -> {
        Uri.parse("Dollars_GLB.glb")
      }

      "obj_gift" -> {
        Uri.parse("Gift_Glb.glb")
      }
      "obj_tree" -> {
        Uri.parse("Tree_GLB.glb")
      }
      "obj_goldbar" -> {
        Uri.parse("GoldBars_Glb.glb")
      }
      else -> null
    }
    placeObject(fragment!!, cloudAnchor,localObjectGlbPath!!)
  }


  /**
   * Pairs the anchor with the model key selected now, so a later change of selection does not
   * alter what is saved for it.
   */
  private fun setCloudAnchor(newAnchor: Anchor) {
    cloudAnchorList.add(AnchorWithModel(newAnchor,selectedModel))
  }


  /**
   * Called on every scene update: cloud states are polled first, then tracking and the pointer are
   * refreshed.
   */
  private fun onUpdateFrame(frameTime: FrameTime) {
    checkUpdatedAnchor()
    onUpdate()
  }

  private fun disableItemPlaceButton(){
    val itemPlaceView = requireView().findViewById<ImageView>(R.id.ivSelectedModel)
    itemPlaceView?.isEnabled = false
  }

  private fun enableItemPlaceButton(){
    val itemPlaceView = requireView().findViewById<ImageView>(R.id.ivSelectedModel)
    itemPlaceView?.isEnabled = true
  }

  /**
   * The place button is toggled only when tracking flips, not on every frame.
   */
  private fun onUpdate() {
    val trackingChanged = updateTracking()
    val contentView: View? = requireActivity().findViewById(com.selberix.app.R.id.content)
    if (isTracking) {
      updateHitTest()
    }
    if(trackingChanged){
      if(isTracking){
        enableItemPlaceButton()
      }else{
        disableItemPlaceButton()
      }
    }
    // EXCESSIVE_MOTION, INSUFFICIENT_LIGHT and CAMERA_UNAVAILABLE each show their own hint in
    // tvLowLight; any other reason leaves the label as it was.
    if (!isTracking) {
      // Show instruction based on the camera tracking failure reason
      val arFrame = fragment?.arSceneView?.arFrame
      val camera = arFrame?.camera
      val trackingFailureReason = camera?.trackingFailureReason
      if (trackingFailureReason != null) {
        when (trackingFailureReason) {
          TrackingFailureReason.EXCESSIVE_MOTION -> {
            requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.excessive_motion)
            requireView().findViewById<TextView>(R.id.tvLowLight).visibility = View.VISIBLE
          }

          TrackingFailureReason.INSUFFICIENT_LIGHT -> {
            requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.insufficient_light)
            requireView().findViewById<TextView>(R.id.tvLowLight).visibility = View.VISIBLE
          }

          TrackingFailureReason.CAMERA_UNAVAILABLE -> {
            requireView().findViewById<TextView>(R.id.tvLowLight).text = getString(R.string.camea_unavailable)
            requireView().findViewById<TextView>(R.id.tvLowLight).visibility = View.VISIBLE
          }

          else -> {}
        }
      }
    } else {
      // Second hit test in the same frame while tracking. It compares against the state just set
      // above, so it returns true only if the hit state changed between the two calls.
      if (updateHitTest()) {
        // Provide visual feedback to the user.
        contentView?.invalidate()
      }
      requireView().findViewById<TextView>(R.id.tvLowLight).visibility = View.GONE
    }
  }



  /** Updates the tracking state; returns whether the tracking state changed. */
  private fun updateTracking(): Boolean {
    val frame = fragment?.arSceneView?.arFrame
    val wasTracking = isTracking
    // A missing frame or camera counts as not tracking.
    isTracking = frame?.camera?.trackingState == TrackingState.TRACKING
    return isTracking != wasTracking
  }

  /** Performs frame.hitTest and updates the pointer; returns whether the hit state changed. */
  private fun updateHitTest(): Boolean {
    val frame = fragment?.arSceneView?.arFrame
    val point: Point = getScreenCenter()
    val wasHitting = isHitting
    isHitting = false
    if (frame != null) {
      val hits: List<HitResult> = frame.hitTest(point.x.toFloat(), point.y.toFloat())
      // Every qualifying hit is processed, so when several planes are hit the pointer ends on the
      // last one in the list.
      for (hit in hits) {
        val trackable: Trackable = hit.trackable
        // If a plane was hit, check that it was hit inside the plane polygon.
        if (trackable is Plane
          && trackable.isPoseInPolygon(hit.hitPose)
        ) {
          isHitting = true
          if(!pointerAdded){
            initializePointerDrawable()
            pointerAdded = true
          }else{
            try {
              // A new anchor is created at each qualifying hit; updatePointerPosition detaches the
              // previous one.
              val anchor = hit.createAnchor()
              updatePointerPosition(anchor)
            }catch (e:Exception){
              e.printStackTrace()
            }
          }
        }
      }
    }
    return isHitting != wasHitting
  }



  /** Returns the center of the activity content view in pixels. */
  private fun getScreenCenter(): Point {
    // Uses the activity's content view, e.g. 1080×2340 px gives the hit-test point (540, 1170).
    val vw = requireActivity().findViewById<View>(android.R.id.content)
    return Point(vw.width / 2, vw.height / 2)
  }


  /**
   * Locks on the fragment instance while the list is walked and items are removed through the
   * iterator.
   */
  @Synchronized
  private fun checkUpdatedAnchor() {
    if (appAnchorState != AppAnchorState.HOSTING) {
      return
    }
    val iterator = cloudAnchorList.iterator()
    while (iterator.hasNext()) {
      val anchorWithModel = iterator.next()
      val cloudState = anchorWithModel.anchor.cloudAnchorState
      if (appAnchorState == AppAnchorState.HOSTING) {
        // A failed anchor is shown with its state name, detached and dropped from the pending
        // list, so it no longer counts toward the limit.
        if (cloudState.isError) {
          Toast.makeText(
            requireActivity(),
            getString(R.string.hosting_anchor_error) + cloudState,
            Toast.LENGTH_LONG).show()
          anchorWithModel.anchor.detach()
          iterator.remove()
          updateObjectPlacedStats()
        } else if (cloudState == Anchor.CloudAnchorState.SUCCESS) {
          val cloudId = anchorWithModel.anchor.cloudAnchorId
          // Success with an empty or null cloud id leaves the anchor pending, to be checked again
          // next frame.
          if (cloudId != null && cloudId.isNotEmpty()) {
            hostedAnchorsList.add(anchorWithModel.anchor)
            cloudAnchorModelList.add(CloudAnchorModel(cloudId, anchorWithModel.objectType))
            iterator.remove()
            updateObjectPlacedStats()
            objectPlaced()
          }
        }
      }
    }
    // When nothing is pending, polling stops and hideLoadingDialog runs any forward action that
    // was waiting.
    if(cloudAnchorList.isEmpty()){
      appAnchorState = AppAnchorState.NONE
      hideLoadingDialog()
    }
  }

  private fun updateObjectPlacedStats(){
    // Shown count is hosted plus pending, e.g. 3 hosted and 1 pending shows 4; forward is enabled
    // once the count is above 0.
    requireView().findViewById<TextView>(R.id.tvObjectPlacedCount)?.text = (hostedAnchorsList.size+ cloudAnchorList.size).toString()
    requireView().findViewById<TextView>(R.id.ivForward)?.isEnabled = (hostedAnchorsList.size+ cloudAnchorList.size) > 0
  }


  private fun placeObject(arFragment: ArFragment, anchor: Anchor, model: Uri) {

    // Scale is picked by case-insensitive substring of the asset path, and the first match wins:
    // "Dollars_GLB.glb" matches "dollar" and gets 10, "GoldBars_Glb.glb" gets 2, and "Cat_GLB.glb"
    // matches nothing, so it gets 1.
    ModelRenderable.builder()
      .setSource(
        arFragment.context,
        RenderableSource
          .builder()
          .setSource(arFragment.context, model, RenderableSource.SourceType.GLB)
          .setScale(if (model.toString().contains("dollar", ignoreCase = true)) {
            10f
          } else {
            if (model.toString().contains("crown", ignoreCase = true)) {
              0.01f
            } else {
              if (model.toString().contains("gift", ignoreCase = true)) {
                3.5f
              } else {
                if (model.toString().contains("goldbar", ignoreCase = true)) {
                  2f
                } else {
                  if (model.toString().contains("ball", ignoreCase = true)) {
                    0.03f
                  } else {
                    if (model.toString().contains("key", ignoreCase = true)) {
                      .65f
                    } else {
                      if (model.toString().contains("tree", ignoreCase = true)) {
                        0.06f
                      } else {
                        if (model.toString().contains("treasure", ignoreCase = true)) {
                          0.2f
                        } else {
                          1f // Default scale if none of the conditions are met
                        }
                      }
                    }
                  }
                }
              }
            }
          }).setRecenterMode(RenderableSource.RecenterMode.ROOT)
          .build()
      )
      .setRegistryId(model.toString())
      .build()
      .thenAccept { modelRenderable ->
        modelRenderable.isShadowCaster = false
        // Shadows are turned off for placed models, as for the pointer icon.
        modelRenderable.isShadowReceiver = false
        addNodeToScene(arFragment, anchor, modelRenderable)
      }
      .exceptionally { throwable ->
        val toast = Toast.makeText(arFragment.context, getString(R.string.unable_to_load_renderable), Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        // exceptionally must return a value of the future's type, so null stands in for the failed
        // renderable after the toast.
        null
      }
  }

  private fun addNodeToScene( fragment: ArFragment, anchor: Anchor, renderable: Renderable) {
    // The anchor node is built around the hosted anchor, so the model stays where it was placed
    // while hosting continues.
    val anchorNode = AnchorNode(anchor)
    val node = Node()
    node.renderable = renderable
    node.setParent(anchorNode)
    // Tapping a placed model asks for confirmation before onProceedClicked deletes it.
    node.setOnTapListener { hitTestResult: HitTestResult?, motionEvent: MotionEvent? ->
      AppUtils.playButtonClickedAndVibrate(requireActivity())
      showAlertDialog(anchorNode)
    }
    fragment.arSceneView.scene.addChild(anchorNode)
  }



  private fun showLobbyId() {
    // Can run from a frame callback via hideLoadingDialog, so it shows the dialog only while the
    // fragment is attached, as childFragmentManager requires.
    if (isAdded) {
      val dialog = ShowRoomIdDialog.newInstance(storageManager?.getCurrentRoomId()!!.toString(),true)
      dialog.show(childFragmentManager, ShowRoomIdDialog::class.java.name)
    }

  }

  private fun updateTime(){
    storageManager?.setRoomDurationAndTimeStamp(storageManager!!.getCurrentRoomId().toString(),System.currentTimeMillis(),args.gameDuration)
  }

  private fun saveTimeAndDuration(){
    // Stores the current time in milliseconds and the gameDuration navigation argument against the
    // current room id.
    storageManager?.setRoomDurationAndTimeStamp(storageManager!!.getCurrentRoomId().toString(),System.currentTimeMillis(),args.gameDuration)
  }


  private fun showLoadingDialog(){
    loadingDialog.message = getString(R.string.placing_object)
    loadingDialog.tipMessage = getString(R.string.tip_message)
    // Any earlier showing is dismissed first, so the same instance is never shown twice.
    if(loadingDialog.isAdded){
      loadingDialog.dismiss()
    }
    loadingDialog.show(childFragmentManager, ExitChallengeDialog::class.java.name)
  }

  private fun hideLoadingDialog() {
    if(loadingDialog.isAdded){
      loadingDialog.dismiss()
    }
    // Hiding the dialog is also the point where a waiting forward press is carried out.
    checkForForwardClick()
  }

  private fun checkForForwardClick(){
    if(forwardPending){
      // The flag is cleared before forwardClicked, so the action runs once per press.
      forwardPending = false
      forwardClicked()
    }
  }

  override fun onItemSelected(value: Int) {
    // Maps dialog positions to model keys and button icons. A position with no branch leaves the
    // selection unchanged, but click feedback still plays.
    when(value){
      0->{
        selectedPostion = value
        selectedModel = "obj_cash"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.ic_cash)
      }
      1->{
        selectedPostion = value
        selectedModel = "obj_goldbar"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.ic_gb)
      }
      2->{
        selectedPostion = value
        selectedModel = "obj_gift"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.ic_gift)
      }
      3->{
        selectedPostion = value
        selectedModel = "obj_crown"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.ic_crown)
      }
      5->{
        selectedPostion = value
        selectedModel = "obj_ball"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.football)
      }
      6->{
        selectedPostion = value
        selectedModel = "obj_key"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.key)
      }
      7->{
        selectedPostion = value
        selectedModel = "obj_cat"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.ic_cat)
      }
      8->{
        selectedPostion = value
        selectedModel = "obj_tree"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.tree)
      }
      9->{
        selectedPostion = value
        selectedModel = "obj_treasure"
        requireView().findViewById<ImageView>(R.id.ivSelectedModel).setImageResource(R.drawable.treasure)
      }
    }
    AppUtils.playButtonClickedAndVibrate(requireActivity())
  }



  private fun detachAndDeleteNode(anchorNode: AnchorNode) {
    // Removes the model from the scene, then drops its anchor from the hosted and pending lists.
    // It also drops the saved model whose cloud id matches, so the count and forward button
    // update.
    fragment?.arSceneView?.scene?.removeChild(anchorNode)
    // remove the anchor from the placed lists
    val anchor = anchorNode.anchor
    if (anchor != null) {
      hostedAnchorsList.remove(anchor)
      cloudAnchorList.removeAll { it.anchor == anchor }
      val anchorModel =
         cloudAnchorModelList.find { it.cloudAnchorId== anchor.cloudAnchorId }
      anchorModel?.let { cloudAnchorModelList.remove(it) }
    }

    updateObjectPlacedStats()
  }

  private fun setSystemUIBackListener() {
    // Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed.
    val callback: OnBackPressedCallback =
      object : OnBackPressedCallback(true) {
        // Registering this callback makes system back run it instead of the default back action.
        // Like the Back button, it deletes the room and leaves the screen.
        override fun handleOnBackPressed() {
          deleteRoom()
          findNavController().popBackStack()
        }
      }
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
  }

  /**
   * Removes the current room from storage and clears the "previous_room_id" key written in
   * onCreateView.
   */
  public fun deleteRoom() {
    storageManager?.deleteRoom(storageManager!!.getCurrentRoomId())
    SharedPrefUtils.remove("previous_room_id")
  }

  private fun showAlertDialog(anchorNode: AnchorNode) {
    // The target node is recorded even if the dialog is already open, so confirming deletes the
    // most recently tapped model.
    selectedAnchorNode = anchorNode
    if(!exitDialog.isAdded && !exitDialog.isVisible){
      exitDialog.show(childFragmentManager, ExitChallengeDialog::class.java.name)
    }
  }

  override fun onProceedClicked() {
    // Called from ExitChallengeDialog on confirm; with no model tapped yet it does nothing.
    selectedAnchorNode?.let { detachAndDeleteNode(it) }
  }

}
