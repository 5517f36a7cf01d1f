/*
 * Lists the current project's change schedules and opens either a detail screen or an insert
 * screen. The list and its adapter are created in onCreate and outlive the view, and onCreateView
 * attaches them to the ListView. onStart fetches the list from the server each time the fragment
 * starts, which also refreshes it after returning from the insert screen. Results are written into
 * the same list object the adapter holds, and then the adapter is notified.
 */
package com.velvizo.design.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velvizo.design.R;
import com.velvizo.design.adapters.ChangeScheduleAdapter;
import com.velvizo.design.callback.DialogCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.ChangeScheduleModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener {

    ListView listView;
    ChangeScheduleAdapter adapter;
    ImageButton addBtn;
    ArrayList<ChangeScheduleModel> models;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps this exact list object, so later updates must change its contents in
        // place rather than assign a new list.
        models = new ArrayList<ChangeScheduleModel>();
        adapter = new ChangeScheduleAdapter(getActivity(), models);
    }

    @Override
    public void onStart() {
        super.onStart();
        getScheduleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), SingleScheduleActivity.class);
                // Position i indexes models directly because no header views are added. The model
                // is passed as the scheduleModel extra, which SingleScheduleActivity reads back as
                // a Serializable.
                intent.putExtra("scheduleModel", models.get(i));
                getActivity().startActivity(intent);
            }
        });

        view.findViewById(R.id.addBtn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), ScheduleInsertActivity.class);
        startActivity(intent);
    }

    private void getScheduleData(){
        ProjectModel projectModel = FileCacheUtil.getCache(getActivity(), FileName.currentProject, ProjectModel.class);
        Map<String, String> param = new HashMap<String, String>();
        // The request is scoped by the id of the project cached under FileName.currentProject.
        param.put("projectId", projectModel.getId());
        GetRequest request = OkGo.<RamtopResponse<ArrayList<ChangeScheduleModel>>>get(Url.getInstance().change_schedule_list)
                .params(param);
        request.execute(new DialogCallback<RamtopResponse<ArrayList<ChangeScheduleModel>>>(getActivity()) {
            @Override
            public void onSuccess(Response<RamtopResponse<ArrayList<ChangeScheduleModel>>> response) {
                // Clearing first makes a refetch replace the rows instead of adding duplicates.
                models.clear();
                models.addAll(response.body().data);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
