/*
 * Shows a support-inquiry form for the group named by the "ARG_GROUP_CODE" argument and submits it
 * together with an optional attached file. The fragment registers the file picker when it is
 * created. When the view is built, it sets up the view model, fetches the list of campaigns the
 * inquiry can refer to, styles the form and fills both spinners. On submit it checks the fields in
 * a fixed order and builds a CsRegistParam from them. It then sends that through the repository
 * along with the last file the picker delivered. The picker result reaches the form through the
 * uriListener field, and the upload result reaches the submit handler through two local variables
 * captured by both lambdas.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.layout.GreenpSettingsFormBinding

import com.belnerex.sdk.greenp.v3.model.api.client.ApiClient
import com.belnerex.sdk.greenp.v3.model.api.request.ActionStatusListParam
import com.belnerex.sdk.greenp.v3.model.api.request.CsRegistParam
import com.belnerex.sdk.greenp.v3.model.entity.CsEnableData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpDialogType
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpMessgeDialog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.belnerex.sdk.greenp.v3.viewmodel.CsEnableListViewModel
import com.belnerex.sdk.greenp.v3.viewmodel.factory.ExtraViewModelFactory
import com.brarorio.android.R

import java.io.IOException
import java.io.InputStream
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class GreenpCsFragment : Fragment() {

    private lateinit var csEnableListViewModel: CsEnableListViewModel
    private lateinit var filePickerLauncher: ActivityResultLauncher<String>
    /**
     * Set by initAction; until then, picker results are dropped.
     */
    private var uriListener: OnFileUriCreateListener? = null
    private var settingData: SettingData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a group code there is nothing to show, so the host activity is closed.
        if (arguments?.getString("ARG_GROUP_CODE") == null) {
            requireActivity().finish()
            return
        }

        // Registration happens here because AndroidX only accepts registerForActivityResult before
        // the fragment is started; registering later throws IllegalStateException.
        setFilePickerResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = GreenpSettingsFormBinding.inflate(inflater, container, false)
        val groupCode = arguments?.getString("ARG_GROUP_CODE")
        // A missing code returns the bare layout with no listeners attached; onCreate has normally
        // finished the activity in that case already.
        val group = GreenpGroup.getInstanceByCode(groupCode ?: return binding.root)
        val repository = initializeViewModel(group.groupInfo)

        // If the group has no wallData, the form is inflated but neither styled nor wired.
        group.greenpSetting?.wallData?.let {
            initView(binding, it)
            initAction(binding, group.groupInfo, it, repository)
        }

        return binding.root
    }

    /**
     * The view model is scoped to this fragment and shares the repository that the submit path
     * later uses. The campaign list is requested at once: on success the view model is asked to
     * fetch, and the observer registered in initView refreshes the spinner. Failures and errors
     * are ignored, so the spinner keeps whatever list it had, possibly empty.
     */
    private fun initializeViewModel(required: Identity): GreenpExtraRepository {
        val repository = GreenpExtraRepository(ApiClient.greenpService)
        this.csEnableListViewModel = ViewModelProvider(
                this,
                ExtraViewModelFactory(repository)
        ).get(CsEnableListViewModel::class.java)

        val param = ActionStatusListParam()
        param.setRequired(required)
        repository.getCsEnableList(param, object : GreenpOperationListener() {
            override fun onSuccess() {
                csEnableListViewModel.fetchCsEnableData()
            }

            override fun onFail(error: GreenpError) {
                return
            }

            override fun onError(throwable: Throwable) {
                return
            }
        })

        return repository
    }

    private fun initView(binding: GreenpSettingsFormBinding, settingData: SettingData) {
        val campaignsSpinner = binding.campaignSpinner
        val categorySpinner = binding.categorySpinner
        val csCategoryArray = resources.getStringArray(R.array.g_s_extra_cs_type_list)
        val csRequestBtn = binding.csRequestBtn

        csRequestBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(settingData.themeColor))
        csRequestBtn.setTextColor(Color.parseColor(settingData.fontColor))

        // The adapter keeps this list, so later updates change its contents in place
        var campaignsList: MutableList<String> = ArrayList()
        // This is true here, because onCreateView calls initializeViewModel before initView.
        if (this::csEnableListViewModel.isInitialized) {
            csEnableListViewModel.csEnableData.value?.let {
                campaignsList = it.map { it.adTitle }.toMutableList()
            }
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.g_s_spinner_item_layout, campaignsList)
        adapter.setDropDownViewResource(R.layout.g_s_dropdown_item_layout)
        campaignsSpinner.adapter = adapter

        val categoryAadapter = ArrayAdapter(requireContext(), R.layout.g_s_spinner_item_layout, csCategoryArray)
        categoryAadapter.setDropDownViewResource(R.layout.g_s_dropdown_item_layout)
        categorySpinner.adapter = categoryAadapter

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Each
        // update refills the same list object the adapter holds rather than creating a new
        // adapter.
        csEnableListViewModel.csEnableData.observe(
                viewLifecycleOwner,
                Observer<List<CsEnableData>> { enableDatas ->
                    enableDatas?.let {
                        val titles = it.map { data -> data.adTitle }.toMutableList()
                        campaignsList.clear()
                        campaignsList.addAll(titles)
                        adapter.notifyDataSetChanged()
                        campaignsSpinner.invalidate()
                    }
                }
        )
    }

    private fun initAction(
        binding: GreenpSettingsFormBinding,
        required: Identity,
        settingData: SettingData,
        repository: GreenpExtraRepository,
    ) {
        val csParams = CsRegistParam()
        csParams.setRequired(required)

        // These are shared by the click handler and the upload callback, so a submit sends
        // whichever file was picked last; with none picked, the body stays null and the name stays
        // empty.
        var multipartBody: RequestBody? = null
        var attachFileName: String? = ""

        binding.csRequestBtn.setOnClickListener {
            // The checks run in this order and stop at the first one that fails, showing a short
            // toast for that field; the request is only sent when all of them pass.
            if (binding.membername.getText().toString().length === 0) {
                Toast.makeText(context, "성함을 입력해주세요.", Toast.LENGTH_SHORT).show()
            } else if (binding.phone.getText().toString().length === 0) {
                Toast.makeText(context, "휴대폰번호를 입력해주세요.", Toast.LENGTH_SHORT).show()
            } else if (binding.email.getText().toString().length === 0) {
                Toast.makeText(context, "메일주소를 입력해주세요.", Toast.LENGTH_SHORT).show()
            } else if (!isEmailFormat(binding.email.getText().toString())) {
                Toast.makeText(context, "올바른 메일주소 형식이 아닙니다.", Toast.LENGTH_SHORT).show()
            } else if (binding.inquiryContentEditText.getText().toString().length === 0) {
                Toast.makeText(context, "내용을 입력해주세요.", Toast.LENGTH_SHORT).show()
            } else if (!binding.agreeBox.isChecked()) {
                Toast.makeText(context, "개인정보 제공에 동의해주세요.", Toast.LENGTH_SHORT).show()
            } else {
                csParams.poster = binding.membername.getText().toString()
                csParams.mobile = binding.phone.getText().toString()
                csParams.email = binding.email.getText().toString()
                csParams.content = "[문의유형] ${binding.categorySpinner.selectedItem}\n[답변 이메일] ${csParams.email}\n[문의내용] ${binding.inquiryContentEditText.getText()}"

                // csParams is reused across clicks. When no campaign title matches the selection,
                // adidx keeps any value set by an earlier click. An empty spinner has a null
                // selectedItem, which turns into the string "null" and matches no normal title.
                csEnableListViewModel.csEnableData.value?.let { datas ->
                    val sp = binding.campaignSpinner.selectedItem.toString()
                    datas.filter { csData ->
                        csData.adTitle == sp
                    }.takeIf { adDatas ->
                        adDatas.isNotEmpty()
                    }?.let { adData ->
                        csParams.adidx = adData[0].adidx
                    }
                }
                csParams.type = binding.categorySpinner.getSelectedItem().toString()
                sendCsRequest(repository, csParams, settingData, multipartBody, attachFileName)
            }
        }

        val multipartUriListener = object : OnFileUriCreateListener {
            override fun onResult(uri: Uri) {
                uploadFile(uri,
                    onMultipartBody = { body, fileName ->
                        attachFileName = fileName
                        multipartBody = body
                        binding.attachFileText.setCustomText(fileName)
                    },
                    onError = { error ->
                        val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ERROR, settingData)
                        dialog.message = error.message
                        dialog.actionHandleListener = object : DialogActionListener {
                            override fun onConfirm() {
                                binding.attachFileText.setCustomText("파일 첨부 실패!")
                            }
                        }
                        dialog.show(childFragmentManager, "")
                    }
                )
            }
        }

        // From here on, picker results are routed to uploadFile through this listener.
        this.uriListener = multipartUriListener

        binding.attachButton.setOnClickListener {
            filePickerLauncher.launch("*/*") // Launch the file picker
        }
    }

    private fun isEmailFormat(checkStr: String?): Boolean {
        if (checkStr != null) {
            val emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
            val p: Pattern = Pattern.compile(emailPattern)
            val m: Matcher = p.matcher(checkStr)
            return m.matches()
        }
        return false
    }

    private fun sendCsRequest(
        repository: GreenpExtraRepository,
        params: CsRegistParam,
        settingData: SettingData,
        file: RequestBody?,
        fileName: String?,
    ) {
        // Every outcome shows a dialog. On success, confirming finishes the host activity. On fail
        // or error, a warning shows the reason, and confirming that also finishes the activity.
        repository.sendCsData(params, file, fileName, object : GreenpBaseListener {
            override fun onSuccess() {
                val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.ACTION, settingData)
                dialog.message = "문의가 정상 접수 되었습니다."
                dialog.actionHandleListener = object : DialogActionListener {
                    override fun onConfirm() {
                        dialog.requireActivity().finish()
                    }
                }
                dialog.show(childFragmentManager, "")
            }

            override fun onFail(error: GreenpError) {
                val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.WARN, settingData)
                dialog.message = "문의가 처리 되지 않았습니다. 계속 작성 할까요?\n[사유]: ${error.message}"
                dialog.actionHandleListener = object : DialogActionListener {
                    override fun onConfirm() {
                        dialog.requireActivity().finish()
                    }
                }
                dialog.show(childFragmentManager, "")
            }

            override fun onError(throwable: Throwable) {
                val dialog = GreenpMessgeDialog.createTypeDialog(GreenpDialogType.WARN, settingData)
                dialog.message = "문의가 처리 되지 않았습니다. 계속 작성 할까요?\n[사유]: ${throwable.message}"
                dialog.actionHandleListener = object : DialogActionListener {
                    override fun onConfirm() {
                        dialog.requireActivity().finish()
                    }
                }
                dialog.show(childFragmentManager, "")
            }
        })
    }

    /**
     * The result is reported only through the callbacks, each time at most once: either
     * onMultipartBody with the whole file read into memory, or onError.
     */
    private fun uploadFile(
        fileUri: Uri,
        onMultipartBody: (RequestBody, String) -> Unit,
        onError: (GreenpError) -> Unit,
    ) {
        try {
            // Get the content resolver to read the file
            val contentResolver = context?.contentResolver ?: run {
                // Without a context, for example after the fragment is detached, no file can be
                // read.
                onError(GreenpError.FUNCTION_ERROR)
                return
            }

            // Get the file name
            val fileName: String = getFileName(contentResolver, fileUri) ?: "unknown_file_name"

            // Create an input stream from the file URI
            val inputStream: InputStream? = contentResolver.openInputStream(fileUri)

            // Get the file descriptor to determine the file size
            val fileDescriptor = contentResolver.openAssetFileDescriptor(fileUri, "r")
            // A null descriptor throws here; the IOException handler below turns it into
            // FUNCTION_ERROR carrying this message.
            val fileSize = fileDescriptor?.length ?: throw IOException("Unable to get file size.")

            // Check if the file size is larger than 10MB (10 * 1024 * 1024 bytes)
            if (fileSize > 10 * 1024 * 1024) {
                // The limit is 10,485,760 bytes. A file of exactly that size is accepted, and one
                // byte more is rejected.
                onError(GreenpError.INVALID_SIZE)
                return
            }

            // Create a request body from the input stream
            val requestBody = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                inputStream?.readBytes() ?: ByteArray(0)
            )

            // Invoke the onMultipartBody callback with the file name and request body
            onMultipartBody(requestBody, fileName)

        } catch (e: IllegalArgumentException) {
            // Handle invalid file name or other illegal arguments
            val error = GreenpError.FUNCTION_ERROR
            // A null exception message turns into the text "null".
            error.message = e.message.toString()
            onError(error)
        } catch (e: IOException) {
            // Handle I/O errors when reading the file
            val error = GreenpError.FUNCTION_ERROR
            error.message = e.message.toString()
            onError(error)
        } catch (e: Exception) {
            // Handle any other exceptions
            val error = GreenpError.FUNCTION_ERROR
            error.message = e.message.toString()
            onError(error)
        }
    }

    /**
     * The lint check is suppressed because getColumnIndex can return -1, which the code below
     * tests for explicitly.
     */
    @SuppressLint("Range")
    private fun getFileName(contentResolver: ContentResolver, uri: Uri): String? {
        // The cursor is closed by use. The result is null when the query returns no cursor, has no
        // rows, or lacks a DISPLAY_NAME column; uploadFile then uses a fallback name.
        return contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    cursor.getString(nameIndex)
                } else null
            } else null
        }
    }

    private fun setFilePickerResult() {
        this.filePickerLauncher =  registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            uri?.let {
                // Handle the file selection here
                this.uriListener?.onResult(it)
            }
        }
    }

    /**
     * This is a fun interface so it can be implemented as a single-method callback; it carries the
     * picked file's uri from the picker to the form.
     */
    fun interface OnFileUriCreateListener {
        fun onResult(uri: Uri)
    }
}
