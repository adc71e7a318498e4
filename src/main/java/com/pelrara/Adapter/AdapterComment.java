/*
 * Binds a list of CommentGetData into RecyclerView rows, one row per comment, showing the comment
 * text and the value of getUId() as the name. The list is held by reference and its size gives the
 * row count, so changes the caller makes to it appear only after a notify call on this adapter.
 */
package com.pelrara.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.CommentGetData;
import com.pelrara.R;

import java.util.List;

class AdapterComment extends RecyclerView.Adapter<AdapterComment.MyViewHolder> {

    /*.....................................Declaration ....................................*/

    Context context;
    List<CommentGetData> commentGetData;

    /*.....................................Constructor ....................................*/

    /*Constructor*/
    public AdapterComment(List<CommentGetData> commentGetData, Context context) {
        this.context = context;
        this.commentGetData = commentGetData;

    }

    /**
     * Keeps references to a row's two text views so binding does not repeat findViewById; position
     * records the list index the holder was last bound to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView commenttextshow,commentnameshow;
        int position;

        public MyViewHolder(View view) {

            super(view);
            commenttextshow = view.findViewById(R.id.comment_text_list);
            commentnameshow = view.findViewById(R.id.comment_name_list);
        }
    }

    /*.....................................On Create.....................................*/

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commentlist, parent, false);

        return new MyViewHolder(itemView);
    }

    /*.....................................On Bind.....................................*/

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.commenttextshow.setText(commentGetData.get(position).getComment());

        holder.commentnameshow.setText(commentGetData.get(position).getUId());

        holder.position = position;

        // Each bind also dismisses the shared Progress indicator, so a spinner started before the
        // comments loaded closes as soon as the first row is drawn.
        Progress.stop();
    }

    /*.....................................Item Count.....................................*/

    @Override
    public int getItemCount() {

        return commentGetData.size();
    }

    /*.....................................Adapter Class End....................................*/
}
