/*
 * Study-node record; unlike the other beans it has setters, so code can build or change one.
 */
package com.example.module.common.bean;

/**
 * 课程学习节点：NodeId 与状态 Status（"C" 为完成）。
 */
public class NodeBean {

    private String NodeId;
    private String Status;

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
