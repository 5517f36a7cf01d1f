/*
 * Shows the current project's contacts in one list grouped by contact type. onCreate starts three
 * requests, for types "1", "2" and "3", using the project read from the file cache. Each reply is
 * stored in resultMap under its type. Only when all three are present is the shared models list
 * rebuilt, with a header entry before each group. onCreateView binds models to a ContactAdapter
 * and fills the project name and number labels from the same cached project.
 */
package com.velvizo.design.addressbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.design.R;
import com.velvizo.design.adapters.ContactAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.ContactModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressbookFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<ContactModel> models;
    ContactAdapter adapter;

    TextView titleView;
    TextView idView;

    /**
     * Replies keyed by contact type; it holds at most the three types requested, and a repeated
     * reply for a type replaces the earlier one.
     */
    Map<String,ArrayList<ContactModel>> resultMap;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addressbook, container,false);


        // A view recreated from the back stack keeps the contacts loaded by onCreate.
        if (models == null) {
            models = new ArrayList<>();
        }

        recyclerView = view.findViewById( R.id.recyclerView );
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layout);
        // The adapter receives models; getContactList refills this same list object in place and
        // then calls notifyDataSetChanged.
        adapter = new ContactAdapter(getContext(),models);

        recyclerView.setAdapter(adapter);

        titleView = view.findViewById(R.id.projectNameView);
        idView = view.findViewById(R.id.projectIdView);

        ProjectModel model =
                FileCacheUtil.getCache(getActivity(),
                        FileName.currentProject,ProjectModel.class);

        TextView projectNameView = view.findViewById(R.id.projectNameView);
        // Label prefix plus the cached project's name; the number label below follows the same
        // pattern.
        projectNameView.setText("项目名称：" + model.getProjectName());

        TextView projectNumberView = view.findViewById(R.id.projectIdView);
        projectNumberView.setText("项目编号：" + model.getProjectNumber());

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        resultMap = new HashMap<>();
        // The three requests are asynchronous and their replies can arrive in any order, which is
        // why the list is only built once resultMap holds all three.
        getContactList("1");
        getContactList("2");
        getContactList("3");

    }

    /**
     * Requests the contacts of one type for the cached project's id, sent as the projectId and
     * contactType parameters.
     */
    private void getContactList(String type){
        ProjectModel model =
                FileCacheUtil.getCache(getActivity(),
                        FileName.currentProject,ProjectModel.class);

        Map<String,String> map = new HashMap<>();
        map.put("projectId",model.getId());
        map.put("contactType",type);
        OkGo.<RamtopResponse<ArrayList<ContactModel>>>get( Url.getInstance().contact_list )
                .params( map )
                .execute( new JsonCallback<RamtopResponse<ArrayList<ContactModel>>>() {
                    @Override
                    public void onSuccess(Response<RamtopResponse<ArrayList<ContactModel>>> response) {
                        // Only onSuccess is overridden here, so if any of the three requests
                        // fails, resultMap stays below three entries and this code never fills the
                        // list.
                        resultMap.put(type,response.body().data);

                        // build the grouped list once all three contact types have arrived
                        if (resultMap.size()==3){
                            models.clear();
                            // Groups come out in HashMap iteration order, not arrival order, and
                            // each group gets one header whose HeaderName is its type string, such
                            // as "2".
                            for(Map.Entry<String,ArrayList<ContactModel>> entry: resultMap.entrySet()){
                                // A header is a plain ContactModel flagged isGroupHeader, placed
                                // directly before the contacts of its type in the same flat list.
                                ContactModel model = new ContactModel();
                                model.isGroupHeader = true;
                                model.HeaderName = entry.getKey();

                                models.add(model);
                                models.addAll(entry.getValue());
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }
                } );
    }
}
